#!/bin/sh
# Builds the game, starts the score server stand-in and opens the game in the MicroEmulator window.
set -e
cd "$(dirname "$0")"
mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
CP="target/classes:$(cat target/classpath.txt)"
java -cp "$CP" ScoreServer 8765 &
SERVER=$!
java -cp "$CP" org.microemu.app.Main --resizableDevice 240 320 ShootGameMIDlet --propertiesjad ShootGame.jad --quit || true
kill $SERVER
