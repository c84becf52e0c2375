#!/bin/sh
# Builds the game, starts the score server stand-in on this machine (port 8787, as the JAD says)
# and opens the game in MicroEmulator's window at 240x320. Needs an X display.
set -e
cd "$(dirname "$0")"
mvn -q package dependency:copy-dependencies -DincludeScope=provided -DskipTests
java -cp target/classes scoreserver.ScoreServer 8787 &
trap 'kill $!' EXIT
java -cp target/ShadePicker.jar:target/dependency/microemulator-2.0.4.jar org.microemu.app.Main \
    --resizableDevice 240 320 --propertiesjad target/ShadePicker.jad com.selbelor.shadepicker.MainMIDlet
