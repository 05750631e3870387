package com.belvono.app.core.event;

/**
 * The user's WeChat number was put on sale (offShelve false) or taken off sale (offShelve true).
 */
public class SaleStatusEvent {
    public boolean offShelve;

    public SaleStatusEvent(boolean offShelve) {
        this.offShelve = offShelve;
    }
}
