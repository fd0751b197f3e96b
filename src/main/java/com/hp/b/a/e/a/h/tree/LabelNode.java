/*
 * Tree item with fixed text, returned by both getText and toString, plus a user object; it reports
 * kind 2.
 */
package com.hp.b.a.e.a.h.tree;

public class LabelNode implements NodeItem{

  private String text;  
  /**
   * Stays null until TreePanel stores the Swing node that wraps this item.
   */
  private Object userObject = null;
  
  
  public LabelNode(String text){
	  this.text = text;
  }
  
	public void setUserObject(Object userObject) {
		this.userObject = userObject;		
	}
	
	public Object getUserObject() {
		return userObject;
	}

	public int getKind() {
		return 2;
	}

	public String toString() {
		return this.text;
	}
	
	public String getText() {
		return text;
	}	
	
}
