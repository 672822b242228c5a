#!/usr/bin/env python3
"""Usage: set_package_id.py APK NEW_ID

Part of the stand-in for the ROM framework's resources: aapt can only build an app package (id 0x7f),
while the ROM's resources live under package id 0x7a. This rewrites the 4-byte package id of every
RES_TABLE_PACKAGE_TYPE (0x0200) chunk in the apk's resources.arsc from 0x7f to NEW_ID, in place.
The resources must not refer to their own package (only to android ones), since such references
would still say 0x7f."""
import struct
import sys
import zipfile

RES_TABLE_TYPE = 0x0002
RES_TABLE_PACKAGE_TYPE = 0x0200


def set_package_id(arsc, new_id):
    data = bytearray(arsc)
    kind, header_size, size, package_count = struct.unpack_from('<HHII', data, 0)
    if kind != RES_TABLE_TYPE or size != len(data):
        raise ValueError('not a resource table')
    pos, found = header_size, 0
    while pos < len(data):
        kind, _, chunk_size = struct.unpack_from('<HHI', data, pos)
        if kind == RES_TABLE_PACKAGE_TYPE:
            (old_id,) = struct.unpack_from('<I', data, pos + 8)
            if old_id != 0x7f:
                raise ValueError('package id is 0x%x, not 0x7f' % old_id)
            struct.pack_into('<I', data, pos + 8, new_id)
            found += 1
        pos += chunk_size
    if found != package_count:
        raise ValueError('found %d of %d packages' % (found, package_count))
    return bytes(data)


def main(apk, new_id):
    with zipfile.ZipFile(apk) as z:
        entries = [(info, z.read(info)) for info in z.infolist()]
    with zipfile.ZipFile(apk, 'w') as z:
        for info, content in entries:
            if info.filename == 'resources.arsc':
                content = set_package_id(content, new_id)
            z.writestr(info, content)


if __name__ == '__main__':
    main(sys.argv[1], int(sys.argv[2], 0))
