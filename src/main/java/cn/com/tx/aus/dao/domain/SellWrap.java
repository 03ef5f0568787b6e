/*
 * Wraps the price list so it can be read from stored JSON as one object.
 */
package cn.com.tx.aus.dao.domain;

import java.util.List;

/** The stored price list (SpKey.NewPrice). */
public class SellWrap {

	private List<SellPriceDo> sells;

	public List<SellPriceDo> getSells() { return sells; }
}
