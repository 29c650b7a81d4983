/*
 * Item factory that returns a new, empty CommodityInfo on each createNew call.
 */
package com.qihoo360.bang.entity;

import com.qihoo360.bang.base.store.ItemFactory;

public class CommodityListFactory implements ItemFactory<CommodityInfo> {

	CommodityListFactory() {

	}

	@Override
	public CommodityInfo createNew() {
		return new CommodityInfo();
	}

}
