#!/bin/sh
# Stand-in for the device Samba build's samba.sh: "start <debug level>" starts this folder's smbd and nmbd as daemons
# (logs var/log.smbd and var/log.nmbd, pid files in var/locks); "stop" ends them and smbd's samba-dcerpcd.
D=$(dirname "$0")
case "$1" in
start)
	for n in smbd nmbd; do
		"$D/$n" -D -d "${2:-0}" -l "$D/var" </dev/null >/dev/null 2>&1 || exit 1
	done;;
stop)
	for n in smbd nmbd samba-dcerpcd; do
		p=$(cat "$D/var/locks/$n.pid" 2>/dev/null) && grep -q "$n" "/proc/$p/cmdline" 2>/dev/null && kill "$p" && P="$P $p"
	done
	for p in $P; do
		i=50; while kill -0 "$p" 2>/dev/null && [ $((i -= 1)) -gt 0 ]; do sleep 0.1; done
	done;;
*)
	exit 2;;
esac
exit 0
