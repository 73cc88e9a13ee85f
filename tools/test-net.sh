#!/bin/sh
# The stand-in network, for the tests and the start command alike: a hosts file that maps the hosts
# written in the code to this machine, and a certificate for the stand-in server with a trust store for it.
# Usage: test-net.sh <dir>
set -eu
D=$1
H="verify.example ads.adserver.example play.google.com"
rm -rf "$D"
mkdir -p "$D"
echo "127.0.0.1 localhost $H" > "$D/hosts"
K="$(dirname "$(readlink -f "$(which java)")")/keytool"
$K -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
  -ext SAN=dns:localhost,dns:verify.example,dns:ads.adserver.example,dns:play.google.com,ip:127.0.0.1 \
  -storetype PKCS12 -keystore "$D/server.p12" -storepass changeit -keypass changeit 2>/dev/null
$K -exportcert -alias standin -keystore "$D/server.p12" -storepass changeit -file "$D/standin.crt" 2>/dev/null
$K -importcert -noprompt -alias standin -file "$D/standin.crt" -storetype PKCS12 \
  -keystore "$D/truststore.p12" -storepass changeit 2>/dev/null
