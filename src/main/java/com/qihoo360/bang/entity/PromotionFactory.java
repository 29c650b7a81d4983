/*
 * Item factory that returns a new Promotion on each createNew call.
 */
package com.qihoo360.bang.entity;

import com.qihoo360.bang.base.store.ItemFactory;

public class PromotionFactory implements ItemFactory<Promotion> {

	PromotionFactory() {

	}

	@Override
	public Promotion createNew() {
		return new Promotion();
	}

}
