/*
 * Plain mutable holder whose fields match pushLevelFinish's parameters, with no behavior.
 */
package com.util.z;

public class GameBData2 {

	public int gameType;
	public int useIce;
	public int useWave;
	public int useMagic;
	public int openProp;
}
