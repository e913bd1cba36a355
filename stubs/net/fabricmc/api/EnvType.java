// Stand-in for Fabric's EnvType: client or server.
package net.fabricmc.api;

public enum EnvType {
    CLIENT, SERVER
}
