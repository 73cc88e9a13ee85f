#!/bin/sh
# Start: builds, brings up the stand-in server as a process, then runs the app in its host
# (Robolectric) through the launcher AppStart, which prints what the main screen shows.
# (standin.started tells the launcher that the server runs already.)
set -eu
# the screen shows Bengali text
export LC_ALL=C.UTF-8
cd "$(dirname "$0")/.."
mvn -B -q test-compile
NET=target/test-net
java -Djava.awt.headless=true -Dstandin.keystore=$NET/server.p12 -cp target/test-classes \
  com.alverix.standin.StandInServer &
SERVER=$!
trap 'kill $SERVER' EXIT
sleep 2
mvn -B surefire:test -Dtest=AppStart -Dstandin.started=yes
