#!/bin/bash
# Replacement of the app's backend (a stand-in): builds, starts and stops the replacement server.
# Usage: stubs/server/server.sh start|stop   (paths below are relative to the repository root)
# SERVER_ADDRESS picks another loopback address (default 127.0.0.1), so that runs in two checkouts
# can each have their own server.
# The caregiver side (moving appointments on, moving caregivers) and the store page's version are
# driven through POST https://admin.appserver.example/control/...: see src/server/Bookings.java.
set -e
cd "$(dirname "$0")/../.."
OUT=target/server
ADDR=${SERVER_ADDRESS:-127.0.0.1}
GSON=$HOME/.m2/repository/com/google/code/gson/gson/2.8.5/gson-2.8.5.jar
HOSTS="admin.appserver.example covid-19.appserver.example assessment.appserver.example ps.pndsn.com api.stripe.com play.google.com maps.googleapis.com s3-us-east-2.amazonaws.com"

stop() {
    if [ -f $OUT/pid ]; then
        pid=$(cat $OUT/pid)
        if kill -0 "$pid" 2>/dev/null; then
            kill "$pid"
            for _ in $(seq 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
        fi
        rm -f $OUT/pid
    fi
}

start() {
    mkdir -p $OUT/classes
    [ -f "$GSON" ] || mvn -B -q --no-transfer-progress dependency:get -Dartifact=com.google.code.gson:gson:2.8.5
    rm -rf $OUT/classes/server
    javac -nowarn -encoding UTF-8 -cp "$GSON" -d $OUT/classes stubs/server/src/server/*.java
    # A new host in HOSTS needs a new certificate (its SAN names every host).
    if [ ! -f $OUT/keystore.p12 ] || [ ! -f $OUT/truststore.p12 ] || [ "$(cat $OUT/hosts.san 2>/dev/null)" != "$HOSTS" ]; then
        rm -f $OUT/keystore.p12 $OUT/truststore.p12 $OUT/server.pem
        san=$(for h in $HOSTS; do printf 'dns:%s,' "$h"; done)
        keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 \
            -dname "CN=admin.appserver.example" -ext "SAN=${san%,}" \
            -storetype PKCS12 -keystore $OUT/keystore.p12 -storepass changeit -keypass changeit >/dev/null 2>&1
        keytool -exportcert -rfc -alias server -keystore $OUT/keystore.p12 -storepass changeit -file $OUT/server.pem >/dev/null 2>&1
        keytool -importcert -noprompt -alias server -file $OUT/server.pem \
            -storetype PKCS12 -keystore $OUT/truststore.p12 -storepass changeit >/dev/null 2>&1
        echo "$HOSTS" > $OUT/hosts.san
    fi
    : > $OUT/hosts
    for h in $HOSTS; do echo "$ADDR $h" >> $OUT/hosts; done
    stop
    # Another run may still hold port 443: wait for it (bounded), never stop it.
    for _ in $(seq 120); do
        (exec 3<>/dev/tcp/$ADDR/443) 2>/dev/null || break
        sleep 1
    done
    mkdir -p $OUT/uploads
    version=$(sed -n 's/.*VERSION_NAME = "\(.*\)";.*/\1/p' src/main/java/evberia/seeker/BuildConfig.java)
    nohup java -Djava.awt.headless=true -cp "$OUT/classes:$GSON" server.Main \
        stubs/server/seed.json $OUT/keystore.p12 $OUT/uploads "${version:-1.0}" "$ADDR" > $OUT/log 2>&1 &
    echo $! > $OUT/pid
    for _ in $(seq 100); do
        if curl -s -o /dev/null --cacert $OUT/server.pem --resolve admin.appserver.example:443:$ADDR \
                https://admin.appserver.example/uploads/category/ping.png && kill -0 "$(cat $OUT/pid)" 2>/dev/null; then
            echo "server up (pid $(cat $OUT/pid))"
            return 0
        fi
        if ! kill -0 "$(cat $OUT/pid)" 2>/dev/null; then
            echo "server did not start; see $OUT/log" >&2
            tail -n 20 $OUT/log >&2
            rm -f $OUT/pid
            return 1
        fi
        sleep 0.2
    done
    echo "server did not answer within 20 s; see $OUT/log" >&2
    return 1
}

case "$1" in
    start) start ;;
    stop) stop ;;
    *) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
