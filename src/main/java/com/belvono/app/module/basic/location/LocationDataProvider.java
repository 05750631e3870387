/*
 * Data provider that adds nothing to the contract's base interface.
 */
package com.belvono.app.module.basic.location;

public class LocationDataProvider implements LocationContract.DataProvider {
}
