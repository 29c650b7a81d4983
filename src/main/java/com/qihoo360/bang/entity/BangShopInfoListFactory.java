package com.qihoo360.bang.entity;

import com.qihoo360.bang.base.store.ObjectFactory2;

/**
 * Creates empty BangShopInfo objects; the shared instance lives in ObjectFactory.
 */
public class BangShopInfoListFactory implements ObjectFactory2<BangShopInfo> {
	BangShopInfoListFactory() {

	}

	@Override
	public BangShopInfo createNew() {
		return new BangShopInfo();
	}

}
