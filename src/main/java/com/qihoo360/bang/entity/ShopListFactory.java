/*
 * Item factory that returns a new ShopInfo on each createNew call.
 */
package com.qihoo360.bang.entity;

import com.qihoo360.bang.base.store.ItemFactory;

public class ShopListFactory implements ItemFactory<ShopInfo> {

	ShopListFactory() {

	}

	@Override
	public ShopInfo createNew() {
		return new ShopInfo();
	}

}
