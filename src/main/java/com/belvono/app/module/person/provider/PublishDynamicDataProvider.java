/*
 * Implements the publish-dynamic DataProvider contract with no members of its own, and makes no
 * requests.
 */
package com.belvono.app.module.person.provider;

import com.belvono.app.module.person.contract.PublishDynamicContract;

public class PublishDynamicDataProvider implements PublishDynamicContract.DataProvider {
}
