/*
 * Groups the district, help, income, industry and wish lists; unlike FilterDictionary, it also
 * carries income.
 */
package com.belvono.app.module.basic.bean;

import java.util.List;

public class ProfileDictionary {
	public List<DistrictDictionary> district;
	public List<HelpDictionary> help;
	public List<IncomeDictionary> income;
	public List<IndustryDictionary> industry;
	public List<WishDictionary> wish;
}
