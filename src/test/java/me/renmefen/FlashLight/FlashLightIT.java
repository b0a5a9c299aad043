/*
 * Integration test that loads the packaged plugin jar into a mocked server and fires player
 * interact events at it. Each click call builds a mocked player holding two of an item, with a
 * given answer to the torch permission check, and dispatches the event. The verifications then
 * expect that a lit redstone torch grants night vision and becomes a torch, that a torch removes
 * night vision and becomes a lit redstone torch, and that nothing is swapped without permission.
 */
package me.renmefen.FlashLight;

import static org.bukkit.Material.*;
import static org.bukkit.event.block.Action.*;
import static org.bukkit.potion.PotionEffectType.NIGHT_VISION;
import static org.mockito.Mockito.*;

import org.bukkit.*;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemFactory;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.junit.Test;

public class FlashLightIT{

	@Test
	public void torchTurnsFlashlightOnAndOff() throws Exception {
		Server server = mock(Server.class);
		SimplePluginManager manager = new SimplePluginManager(server, null);
		when(server.getPluginManager()).thenReturn(manager);
		when(server.getLogger()).thenReturn(java.util.logging.Logger.getGlobal());
		when(server.getItemFactory()).thenReturn(CraftItemFactory.instance());
		// Installing the mock as the static server lets click reach this manager through
		// Bukkit.getPluginManager.
		Bukkit.setServer(server);
		manager.registerInterface(JavaPluginLoader.class);
		// Reads the built jar from target, so the project must be packaged before this test runs.
		manager.enablePlugin(manager.loadPlugin(new java.io.File("target/FlashLight-1.0.jar")));
		Player on = click(REDSTONE_TORCH_ON, LEFT_CLICK_AIR, true), off = click(TORCH, RIGHT_CLICK_AIR, true);
		verify(on).addPotionEffect(argThat(effect -> effect.getType() == NIGHT_VISION));
		// An amount of 2 checks that the swap keeps the stack size click gave the player.
		verify(on).setItemInHand(argThat(item -> item.getType() == TORCH && item.getAmount() == 2));
		verify(off).removePotionEffect(NIGHT_VISION);
		verify(off).setItemInHand(argThat(item -> item.getType() == REDSTONE_TORCH_ON && item.getAmount() == 2));
		verify(click(REDSTONE_TORCH_ON, LEFT_CLICK_AIR, false), never()).setItemInHand(any());
	}

	Player click(Material held, Action action, boolean allowed) {
		Player player = mock(Player.class);
		when(player.getItemInHand()).thenReturn(new ItemStack(held, 2));
		when(player.hasPermission("flashlight.use.torch")).thenReturn(allowed);
		// The event carries no item, block or face, and the plugin manager dispatches it before
		// returning, so the caller can verify straight away.
		Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player, action, null, null, null));
		return player;
	}
}
