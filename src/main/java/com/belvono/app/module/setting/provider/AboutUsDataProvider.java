/*
 * Implements the about-us contract's DataProvider without adding any members.
 */
package com.belvono.app.module.setting.provider;

import com.belvono.app.module.setting.contract.AboutUsContract;

public class AboutUsDataProvider implements AboutUsContract.DataProvider
{
}
