package com.qihoo360.bang.entity;

import com.qihoo360.bang.base.store.ObjectFactory2;

/**
 * Creates empty ServiceCategory objects; the shared instance lives in ObjectFactory.
 */
public class BangShopCatFactory implements ObjectFactory2<ServiceCategory> {
	BangShopCatFactory() {

	}

	@Override
	public ServiceCategory createNew() {
		return new ServiceCategory();
	}

}
