#!/usr/bin/env bash
# Starts the MIDlet in MicroEmulator's window with the stand-in phone in range. The phone's files
# are those under phone-files/c/; what the stand-in phone receives is written to received/.
set -e
cd "$(dirname "$0")"
mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
mkdir -p phone-files/c received
exec java -Duser.home=target/home -cp "target/classes:$(cat target/classpath.txt)" \
    BluetoothRange received phone-files --rms file --appclassloader system FileTransferMidlet
