#!/usr/bin/env python3
"""Finds which files compile: javac over src/main/java + stubs/ less build/out.txt (and the files given
with --try brought back in), repeated, each round moving the files with errors out, until a round is clean.

usage: build/probe.py [--write] [--try FILE...] [--log DIR]
  --write   rewrite build/out.txt with the result (it only shrinks: files already out stay out
            unless named by --try)
  --try     files (paths under src/main/java or stubs/) to bring back in for this probe
  --log     where to keep each round's javac output (default target/probe)
Needs target/cp.txt (mvn dependency:build-classpath -Dmdep.outputFile=target/cp.txt) and
target/generated-sources/r (mvn generate-sources). Prints the files that stay out with their first error."""
import collections, glob, os, re, subprocess, sys

ROOTS = ['src/main/java', 'stubs']
args = sys.argv[1:]
write = '--write' in args
tries = set()
log = 'target/probe'
i = 0
while i < len(args):
    if args[i] == '--try':
        i += 1
        while i < len(args) and not args[i].startswith('--'):
            tries.add(args[i]); i += 1
        continue
    if args[i] == '--log':
        log = args[i + 1]; i += 2; continue
    i += 1

def rel(path):
    for r in ROOTS:
        if path.startswith(r + '/'):
            return path[len(r) + 1:]
    return path

out = [l.strip() for l in open('build/out.txt') if l.strip() and not l.startswith('#')]
tried = {rel(t) for t in tries}
outset = set(out) - tried
files = []
for r in ROOTS:
    if not os.path.isdir(r):
        continue
    for d, _, fs in os.walk(r):
        for f in fs:
            if f.endswith('.java'):
                p = os.path.join(d, f)
                if rel(p) not in outset:
                    files.append(p)
gen = []
for d, _, fs in os.walk('target/generated-sources/r'):
    gen += [os.path.join(d, f) for f in fs if f.endswith('.java')]
# the AARs' classes as jars (target/classes also holds this project's classes from earlier builds)
aars = sorted(glob.glob('target/aar/*/classes.jar') + glob.glob('target/aar/*/libs/*.jar'))
cp = ':'.join([open('target/cp.txt').read().strip()] + aars)
lombok = [p for p in cp.split(':') if 'lombok' in p]
os.makedirs(log, exist_ok=True)
err_re = re.compile(r'^(\S+\.java):(\d+): error: (.*)$')
first_err = {}
rnd = 0
while True:
    rnd += 1
    with open(f'{log}/files.txt', 'w') as f:
        f.write('\n'.join(files + gen))
    cmd = ['javac', '-J-Xmx8g', '-J-Xss8m', '-d', f'{log}/classes', '-cp', cp, '-sourcepath', '',
           '-implicit:none', '-proc:full', '-processorpath', ':'.join(lombok), '-nowarn', '-Xmaxerrs', '1000000',
           '-XDshould-stop.ifError=FLOW', '-encoding', 'UTF-8', '--release', '17', f'@{log}/files.txt']
    res = subprocess.run(cmd, capture_output=True, text=True)
    open(f'{log}/round{rnd}.txt', 'w').write(res.stderr + res.stdout)
    bad = collections.OrderedDict()
    for line in (res.stderr + res.stdout).splitlines():
        m = err_re.match(line)
        if m:
            p = os.path.relpath(m.group(1))
            bad.setdefault(p, f'{m.group(2)}: {m.group(3)}')
    bad_src = [p for p in bad if not p.startswith('target/')]
    print(f'round {rnd}: {len(files)} files, {len(bad)} with errors', file=sys.stderr)
    if [p for p in bad if p.startswith('target/')]:
        print('errors in generated files:', [p for p in bad if p.startswith('target/')], file=sys.stderr)
    if not bad_src:
        break
    for p in bad_src:
        first_err.setdefault(p, bad[p])
    files = [f for f in files if os.path.relpath(f) not in bad]
newout = sorted(outset | {rel(p) for p in first_err})
for p in sorted(first_err):
    print(f'{p}\t{first_err[p]}')
print(f'in: {len(files)} files; out: {len(newout)}', file=sys.stderr)
if write:  # keeps the groups: drops the files that came in (with their '#:' line), adds new ones under a heading
    lines = open('build/out.txt').read().splitlines()
    keep = [l for i, l in enumerate(lines) if l in newout or l.startswith('#') and not (l.startswith('#:') and lines[i + 1] not in newout)]
    new = [p for p in newout if p not in lines]
    with open('build/out.txt', 'w') as f:
        f.write('\n'.join(keep + (['# == Found by probe.py: does not compile (its first error is printed)'] + new if new else [])) + '\n')
