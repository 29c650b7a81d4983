/*
 * Item factory that returns a new, empty BangShopInfo on each createNew call.
 */
package com.qihoo360.bang.entity;

import com.qihoo360.bang.base.store.ItemFactory;

public class BangShopInfoListFactory implements ItemFactory<BangShopInfo> {
	BangShopInfoListFactory() {

	}

	@Override
	public BangShopInfo createNew() {
		return new BangShopInfo();
	}

}
