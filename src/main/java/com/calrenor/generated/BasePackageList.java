/*
 * Builds a fixed list of four Expo module packages (constants, keep-awake, permissions and secure
 * store), typed as unimodules Package instances.
 */
package com.calrenor.generated;

import expo.modules.constants.ConstantsPackage;
import expo.modules.keepawake.KeepAwakePackage;
import expo.modules.permissions.PermissionsPackage;
import expo.modules.securestore.SecureStorePackage;

import java.util.Arrays;
import java.util.List;

import org.unimodules.core.interfaces.Package;

public class BasePackageList {
    public List<Package> getPackageList() {
        // Each call creates new package instances, and Arrays.asList returns a fixed-size list, so
        // callers cannot add or remove entries.
        return Arrays.asList(new ConstantsPackage(), new KeepAwakePackage(), new PermissionsPackage(), new SecureStorePackage());
    }
}
