#!/bin/sh -e
# Run by the pom ($1 java.home, $2 the Maven repository): builds the stand-in game, packages the
# manifest and takes the classes out of androidx.test:monitor's AAR.
cd target
gcc -shared -fPIC -I"$1/include" -I"$1/include/linux" -o libgame.so ../stubs/game.c
aapt package -f -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk -F basketmaster.apk
jar xf "$2/androidx/test/monitor/1.8.0/monitor-1.8.0.aar" classes.jar
