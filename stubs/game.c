/* Stand-in for the native game "game": each of MyAdapter's calls logs its name and arguments
 * (android.util.Log, tag "game"). */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *format, ...)
{
	char message[1024];
	va_list args;
	va_start(args, format);
	vsnprintf(message, sizeof message, format, args);
	va_end(args);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, message));
}

#define GAME(name, ...) JNIEXPORT void JNICALL Java_com_telroRix_basketmaster_MyAdapter_##name(JNIEnv *env, jclass adapter, ##__VA_ARGS__)
#define GAME_NO_ARGS(name) GAME(name) { say(env, #name); }

GAME(gameAccelerometer, jfloat x, jfloat y, jfloat z) { say(env, "gameAccelerometer %g %g %g", x, y, z); }
GAME(gameCreate, jint width, jint height, jstring path)
{
	const char *chars = (*env)->GetStringUTFChars(env, path, NULL);
	say(env, "gameCreate %d %d %s", width, height, chars);
	(*env)->ReleaseStringUTFChars(env, path, chars);
}
GAME_NO_ARGS(gameDestroy)
GAME_NO_ARGS(gameLostTextures)
GAME(gameOrientationChange, jint width, jint height) { say(env, "gameOrientationChange %d %d", width, height); }
GAME_NO_ARGS(gamePause)
GAME(gamePenDown, jint btn, jint x, jint y) { say(env, "gamePenDown %d %d %d", btn, x, y); }
GAME(gamePenMove, jint x, jint y) { say(env, "gamePenMove %d %d", x, y); }
GAME(gamePenUp, jint btn, jint x, jint y) { say(env, "gamePenUp %d %d %d", btn, x, y); }
GAME_NO_ARGS(gameRestoreTextures)
GAME_NO_ARGS(gameResume)
GAME_NO_ARGS(gameStep)
