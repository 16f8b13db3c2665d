// Stand-in for Forge's RegisterEvent: posted to the mod buses when registration runs.
package net.minecraftforge.registries;

/**
 * Names no registry, unlike Forge's.
 */
public class RegisterEvent {
}
