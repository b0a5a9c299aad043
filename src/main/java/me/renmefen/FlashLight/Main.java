/*
 * Plugin entry point that registers an Events listener with the server when enabled.
 */
package me.renmefen.FlashLight;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{

	public void onEnable() {
		getServer().getPluginManager().registerEvents(new Events(), this);
	}
}
