/*
 * Groups the district, help, industry and wish dictionary lists in one object.
 */
package com.belvono.app.module.basic.bean;

import java.util.List;

public class FilterDictionary {
	public List<DistrictDictionary> district;
	public List<HelpDictionary> help;
	public List<IndustryDictionary> industry;
	public List<WishDictionary> wish;
}
