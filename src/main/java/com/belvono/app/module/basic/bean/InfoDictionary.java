/*
 * Groups the district, help, industry and wish lists, the same four fields as FilterDictionary.
 */
package com.belvono.app.module.basic.bean;

import java.util.List;

public class InfoDictionary {
	public List<DistrictDictionary> district;
	public List<HelpDictionary> help;
	public List<IndustryDictionary> industry;
	public List<WishDictionary> wish;
}
