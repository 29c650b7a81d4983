package com.qihoo360.bang.entity;

import com.qihoo360.bang.base.store.ObjectFactory2;

/**
 * Creates empty ShopInfo objects; the shared instance lives in ObjectFactory.
 */
public class ShopListFactory implements ObjectFactory2<ShopInfo> {

	ShopListFactory() {

	}

	@Override
	public ShopInfo createNew() {
		return new ShopInfo();
	}

}
