package com.qihoo360.bang.entity;

import com.qihoo360.bang.base.store.ObjectFactory2;

/**
 * Creates empty Promotion objects; the shared instance lives in ObjectFactory.
 */
public class PromotionFactory implements ObjectFactory2<Promotion> {

	PromotionFactory() {

	}

	@Override
	public Promotion createNew() {
		return new Promotion();
	}

}
