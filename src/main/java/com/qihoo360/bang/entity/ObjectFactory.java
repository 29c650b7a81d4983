/*
 * Holds one shared instance of each item factory in this package, created when the class loads, so
 * code elsewhere reaches the package-private factory constructors through these constants.
 */
package com.qihoo360.bang.entity;

public class ObjectFactory {
	/**
	 * None of these factories has a field, so one shared instance of each is enough.
	 */
	public static final ShopListFactory              shopListFactory              = new ShopListFactory();
	public static final BangShopCatFactory           bangShopCatFactory           = new BangShopCatFactory();
	public static final CommodityListFactory         commodityListFactory         = new CommodityListFactory();
	public static final BangShopInfoListFactory      bangShopInfoListFactory      = new BangShopInfoListFactory();
	public static final PromotionFactory             promotionFactory             = new PromotionFactory();
	public static final HotQuestionFactory           hotQuestionFactory           = new HotQuestionFactory();
	public static final HotQuestionItemFactory       hotQuestionItemFactory       = new HotQuestionItemFactory();

}
