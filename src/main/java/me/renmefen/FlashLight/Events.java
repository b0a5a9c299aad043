/*
 * Turns a held redstone torch into a renamed torch with night vision on a left click in air, and
 * reverses this on a right click in air, recording in a static list which player names have the
 * flashlight on.
 */
package me.renmefen.FlashLight;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Events implements Listener{
	
	/**
	 * Static, so shared by every listener instance; a name is added on each switch-on, so repeats
	 * can pile up, and remove drops one copy.
	 */
	public static ArrayList<String> flashlight = new ArrayList<String>();
	public String prefix = ChatColor.BLUE+"["+ChatColor.GREEN+"FlashLight"+ChatColor.BLUE+"] ";

	@EventHandler
	public void potionchange(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		Action action = e.getAction();
		if (action == Action.LEFT_CLICK_AIR && p.getItemInHand().getTypeId() == Material.REDSTONE_TORCH_ON.getId() && p.hasPermission("flashlight.use.torch")) {
			flashlight.add(p.getName());
			// Duration is in ticks, so 2000000 lasts about 100000 seconds at 20 ticks per second;
			// amplifier 2 is level III.
			p.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 2000000, 2));
			// Keeps the stack size, but the new stack carries no other meta from the old item.
			ItemStack torch = new ItemStack(Material.TORCH, p.getItemInHand().getAmount());
			ItemMeta im = torch.getItemMeta();
			im.setDisplayName(ChatColor.GREEN+"Flashlight on");
			torch.setItemMeta(im);
			p.setItemInHand(torch);
			p.sendMessage(prefix+ChatColor.YELLOW+"Flashlight on!");
		}
		// Matches any plain torch, renamed or not; this cannot fire right after the switch-on
		// above because the action differs.
		if (action == Action.RIGHT_CLICK_AIR && p.getItemInHand().getTypeId() == Material.TORCH.getId() && p.hasPermission("flashlight.use.torch")) {
			flashlight.remove(p.getName());
			p.removePotionEffect(PotionEffectType.NIGHT_VISION);
			ItemStack torch = new ItemStack(Material.REDSTONE_TORCH_ON, p.getItemInHand().getAmount());
			ItemMeta im = torch.getItemMeta();
			im.setDisplayName(ChatColor.GREEN+"Flashlight off");
			torch.setItemMeta(im);
			p.setItemInHand(torch);
			p.sendMessage(prefix+ChatColor.YELLOW+"Flashlight off!");
		}
	}
}
