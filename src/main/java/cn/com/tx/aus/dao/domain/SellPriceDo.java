/*
 * One item of the stored price list, read through SellWrap. For example, 19800 fen is 198 yuan.
 */
package cn.com.tx.aus.dao.domain;

/** One priced item; price in fen. */
public class SellPriceDo {

	private int sellId, price, time, coin;
	private String title;

	public int getSellId() { return sellId; }
	public void setSellId(int sellId) { this.sellId = sellId; }
	public int getPrice() { return price; }
	public void setPrice(int price) { this.price = price; }
	public void setTime(int time) { this.time = time; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public void setCoin(int coin) { this.coin = coin; }
}
