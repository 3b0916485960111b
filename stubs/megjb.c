/*
 * Stand-in for the game's native engine library (libmegjb.so), which CmgameApplication loads
 * with System.loadLibrary("megjb"). The engine itself is not rebuilt: this library only lets
 * the load succeed, so the Java side runs under Robolectric.
 */
#define JNI_VERSION_1_6 0x00010006

int JNI_OnLoad(void *vm, void *reserved)
{
	return JNI_VERSION_1_6;
}
