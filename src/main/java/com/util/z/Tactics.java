package com.util.z;

/**
 * Display and billing settings for one billing point. Only the point ID and status come from the
 * caller. Every other field starts at a fixed default.
 */
public class Tactics {
	/**
	 * 计费点
	 */
	private String pointID;

	/**
	 * 提示文字控制 1表示需要 0 表示不需要 4位整型。分别表示需要不需要 扣费信息文字、金额文字
	 * ， 以上从右到左
	 */
	private int tipText;

	/**
	 * 金额文字 1 必须点击“确认”
	 */
	private int moneyText;

	/**
	 * 关闭按钮 1需要显示 0不需要 关闭按钮
	 */
	private int closeBtnShow; 

	/**
	 * 关闭按钮 0小 1 无关闭按钮 2从右到左 2-无关闭按钮 3-大 4-小 0-中
	 */
	private int closeBtnPosi; 

	/**
	 * 确定按钮位 -1在右，
	 */
	private int okBtnPosi;

	/**
	 * 关闭按钮 时间 小于0 始终存在 0无 等于0 不用延迟 时间 纯数字 单位秒 协议中要求的字段。隐藏。
	 */
	private int closeBtnTime; 
	
	/**
	 * 中心化控制  1代表启用 2代表关闭
	 */
	private int status;
	/**
	 *  计费类型   移动基地    dianxin  移动    yidong   联通  liantong
	 */
	private String sdk;
	
	
	
	public String getSdk() {
		return sdk;
	}
	public void setSdk(String sdk) {
		this.sdk = sdk;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * Defaults status to 1.
	 */
	public Tactics(String pointID) {
		this(pointID,1);
	}
	public Tactics(String pointID,int status) { 
		super();
		this.pointID = pointID;
		this.tipText = 1;
		this.moneyText = 1;
		this.closeBtnShow = 1;
		this.closeBtnPosi = 4;
		this.okBtnPosi = -1;
		this.closeBtnTime = -1;
		//status :2000-2900   0  	 可用
		//          2900-4000  1  移动   4000-6900  2  电信    7000-8900  3   联通 		 不可用
		this.status = status;
		// Always starts as "dianxin", whatever status is. Change it with setSdk.
		sdk="dianxin";
	}

	public String getPointID() {
		return pointID;
	}

	public void setPointID(String pointID) {
		this.pointID = pointID;
	}

	public int getTipText() {
		return tipText;
	}

	public void setTipText(int tipText) {
		this.tipText = tipText;
	}

	public int getMoneyText() {
		return moneyText;
	}

	public void setMoneyText(int moneyText) {
		this.moneyText = moneyText;
	}

	public int getCloseBtnShow() {
		return closeBtnShow;
	}

	public void setCloseBtnShow(int closeBtnShow) {
		this.closeBtnShow = closeBtnShow;
	}

	public int getCloseBtnPosi() {
		return closeBtnPosi;
	}

	public void setCloseBtnPosi(int closeBtnPosi) {
		this.closeBtnPosi = closeBtnPosi;
	}

	public int getOkBtnPosi() {
		return okBtnPosi;
	}

	public void setOkBtnPosi(int okBtnPosi) {
		this.okBtnPosi = okBtnPosi;
	}

	public int getCloseBtnTime() {
		return closeBtnTime;
	}

	public void setCloseBtnTime(int closeBtnTime) {
		this.closeBtnTime = closeBtnTime;
	}
	
}
