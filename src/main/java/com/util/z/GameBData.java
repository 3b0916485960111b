/*
 * Plain mutable holder of five public int fields, with no behavior.
 */
package com.util.z;

public class GameBData {
	public int type;
	public int time;
	public int location;
	public int level;
	public int flag;
}
