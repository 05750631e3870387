/*
 * Implements the settings-screen DataProvider contract with no members of its own, and makes no
 * requests.
 */
package com.belvono.app.module.person.provider;

import com.belvono.app.module.person.contract.SettingsActivityContract;

public class SettingsActivityDataProvider implements SettingsActivityContract.DataProvider {
}
