/*
 * Holds a unit type code and a heart flag; the no-argument constructor leaves type at 0 and the
 * flag false.
 */
package com.galnelor.melsavia_pro.moldel;

public class EnglishUnits {
	 public EnglishUnits(int type, boolean isHeart) {
		super();
		this.type = type;
		this.isHeart = isHeart;
	}
	
	public  EnglishUnits() {
		super();
	}


	private int type;
	 private boolean isHeart;
	 
	 public void setType(int type) {
		this.type = type;
	}
	 public int getType() {
		 return type;
	}
	 
	 public boolean getHeart() {
		 return isHeart;
	}
	 
	 public void setHeart(boolean isHeart) {
		this.isHeart = isHeart;
	}

}
