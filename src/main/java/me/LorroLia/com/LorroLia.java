/*
 * A Bukkit plugin that gives online players a configured potion effect once the time of the world
 * named "world" passes a configured night threshold. Before that threshold it takes the effect
 * away again, and it also strips the effect from any player standing in a cube of blocks that
 * contains the configured block type. Two repeating sync tasks started in onEnable read the config
 * on every run, so values changed by the chat commands apply on the next run. onCommand writes one
 * config key per command and saves the file.
 */
package me.LorroLia.com;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitScheduler;

public class LorroLia extends JavaPlugin implements Listener{
	BukkitScheduler scheduler;
	public void onDisable() {
	}
	public void onEnable(){
		// Merges the default configuration values into the loaded config and writes them to disk,
		// so the keys the tasks read have values from the first run.
		getConfig().options().copyDefaults(true);
		saveConfig();
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		scheduler = Bukkit.getServer().getScheduler();
		// Every second: apply the effect after night time, remove it before
		scheduler.scheduleSyncRepeatingTask(this, new Runnable(){
			@Override
			public void run() {
				// World time is in ticks within a day, so "nighttime" is compared against that
				// same tick scale.
				long time = Bukkit.getServer().getWorld("world").getTime();
				// With nighttime 13000, time 14000 applies the effect and time 12000 removes it,
				// while exactly 13000 matches neither branch and changes nothing.
				if(time > getConfig().getInt("nighttime")){
				for(Player p : Bukkit.getOnlinePlayers()){
					if(!p.hasPermission("LorroLia.noPotion")){
						// A duration of Integer.MAX_VALUE ticks keeps the effect until it is
						// removed. The amplifier counts from zero, so a configured level of 2
						// gives amplifier 1. The effect is reapplied on each one-second run.
						p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(getConfig().getString("potioneffect")), Integer.MAX_VALUE, getConfig().getInt("level") - 1));
					}
				}
			}
			// Removal skips the LorroLia.noPotion check and reaches every online player.
			if(time < getConfig().getInt("nighttime")){
				for(Player p : Bukkit.getOnlinePlayers()){
						p.removePotionEffect(PotionEffectType.getByName(getConfig().getString("potioneffect")));
					}
					return;
				}
			}
		}, 0, 20);
		
		// Remove the effect from players standing near the configured block
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){

			@Override
			public void run() {
					// The period of this task is the "lag" value read once at enable, so SetLag
					// changes the period only after a restart, though the per-block delay below
					// picks up the new value immediately.
					for(Player onlinePlayer : Bukkit.getOnlinePlayers()){
						// The configured radius includes the player's own block, so radius 3 gives
						// a half-width of 2: a cube 5 blocks wide holding 125 blocks.
						int radius = getConfig().getInt("radius") - 1;
						// Looked up by name, which SetItem stores upper-cased to match Material
						// constant names.
						final Material testingFor = Material.getMaterial(getConfig().getString("item"));  
						Location startingPoint = onlinePlayer.getLocation();
						
						int xo = startingPoint.getBlockX();
						int yo = startingPoint.getBlockY();
						int zo = startingPoint.getBlockZ();
						
					    Location pos1 = new Location(startingPoint.getWorld(),xo-radius,yo-radius,zo-radius);
					    Location pos2 = new Location(startingPoint.getWorld(),xo+radius,yo+radius,zo+radius);


					    final List<Block> blocks = new ArrayList<Block>();
					    // The min/max pairs make the loops run upward even when the corners are
					    // swapped. With config radius 0, radius becomes -1, pos1 lies at x+1 and
					    // pos2 at x-1, and the loop still covers x-1 to x+1.
					    int topBlockX = (pos1.getBlockX() < pos2.getBlockX() ? pos2.getBlockX() : pos1.getBlockX());
					    int bottomBlockX = (pos1.getBlockX() > pos2.getBlockX() ? pos2.getBlockX() : pos1.getBlockX());

					    int topBlockY = (pos1.getBlockY() < pos2.getBlockY() ? pos2.getBlockY() : pos1.getBlockY());
					    int bottomBlockY = (pos1.getBlockY() > pos2.getBlockY() ? pos2.getBlockY() : pos1.getBlockY());

					    int topBlockZ = (pos1.getBlockZ() < pos2.getBlockZ() ? pos2.getBlockZ() : pos1.getBlockZ());
					    int bottomBlockZ = (pos1.getBlockZ() > pos2.getBlockZ() ? pos2.getBlockZ() : pos1.getBlockZ());
					        
					    // Collect every block in the cube around the player
					    for(int x = bottomBlockX; x <= topBlockX; x++) {
					        for(int z = bottomBlockZ; z <= topBlockZ; z++) {
					            for(int y = bottomBlockY; y <= topBlockY; y++) {
					                Block block = pos1.getWorld().getBlockAt(x, y, z);
					                blocks.add(block);
					            }
					        }
					    }
					    
						// Each block gets its own delayed task that checks the block's type only
						// after "lag" ticks. If any block in the cube then matches, the effect is
						// removed from that player.
						for(final Block b : blocks){
							Bukkit.getScheduler().scheduleSyncDelayedTask(LorroLia.this, new Runnable(){
								@Override
								public void run() {
									if(b.getType().equals(testingFor)){
										onlinePlayer.removePotionEffect(PotionEffectType.getByName(getConfig().getString("potioneffect")));
								}
								}
							}, getConfig().getInt("lag"));
						}
					}
				}
		}, 0, getConfig().getInt("lag"));
	}
	/**
	 * Dispatch compares the alias typed, ignoring case, and checks each command in a separate if.
	 * Every branch checks its own permission first.
	 */
	public boolean onCommand(CommandSender player, Command command, String alias, String[] args){
		if(alias.equalsIgnoreCase("SetNightTime")){
			if(player.hasPermission("LorroLia.SetNightTime")){
				if(args.length == 1){
					try{
						// A non-numeric argument throws NumberFormatException, which the catch
						// turns into a message. No range is checked.
						int number = Integer.parseInt(args[0]);
						getConfig().set("nighttime", number);
						saveConfig();
						player.sendMessage(ChatColor.GREEN + "Night time set to "+ number);
					}
					catch(Exception e){
						player.sendMessage(ChatColor.RED + "Please enter a number!");
					}
				}
				else{
					player.sendMessage(ChatColor.RED + "Invalid Usage. Correct usage: "+ChatColor.GREEN + "/SetNightTime [Number]");
				}
			}
		else{
			player.sendMessage(ChatColor.RED + "You do not have permission for this command");
			
		}
		}
		if(alias.equalsIgnoreCase("SetRadius")){
			if(player.hasPermission("LorroLia.SetRadius")){
				if(args.length == 1){
					try{
						int number = Integer.parseInt(args[0]);
						// Read by the block-scan task as the cube's reach, counting the player's
						// block.
						getConfig().set("radius", number);
						saveConfig();
						player.sendMessage(ChatColor.GREEN + "Radius set to "+ number);
					}
					catch(Exception e){
						player.sendMessage(ChatColor.RED + "Please enter a number!");
					}
				}
				else{
					player.sendMessage(ChatColor.RED + "Invalid Usage. Correct usage: "+ChatColor.GREEN + "/SetRadius [Radius]");
				}
			}
		else{
			player.sendMessage(ChatColor.RED + "You do not have permission for this command");
			
		}
		}
		if(alias.equalsIgnoreCase("SetPotionLevel")){
			if(player.hasPermission("LorroLia.SetPotionLevel")){
				if(args.length == 1){
					try{
						int number = Integer.parseInt(args[0]);
						// Stored as the level the player sees; the night task subtracts one to get
						// the amplifier.
						getConfig().set("level", number);
						saveConfig();
						player.sendMessage(ChatColor.GREEN + "Potion Level set to "+ number);
					}
					catch(Exception e){
						player.sendMessage(ChatColor.RED + "Please enter a number!");
					}
				}
				else{
					player.sendMessage(ChatColor.RED + "Invalid Usage. Correct usage: "+ChatColor.GREEN + "/SetPotionLevel [PotionLevel]");
				}
			}
		else{
			player.sendMessage(ChatColor.RED + "You do not have permission for this command");
			
		}
		}
		if(alias.equalsIgnoreCase("SetLag")){
			if(player.hasPermission("LorroLia.SetLag")){
				if(args.length == 1){
					try{
						int number = Integer.parseInt(args[0]);
						// Used both as the block-scan period at enable and as the delay of each
						// per-block check.
						getConfig().set("lag", number);
						saveConfig();
						player.sendMessage(ChatColor.GREEN + "Lag set to "+ number);
					}
					catch(Exception e){
						player.sendMessage(ChatColor.RED + "Please enter a number!");
					}
				}
				else{
					player.sendMessage(ChatColor.RED + "Invalid Usage. Correct usage: "+ChatColor.GREEN + "/SetLag [1, 2 or 3]");
				}
			}
		else{
			player.sendMessage(ChatColor.RED + "You do not have permission for this command");
			
		}
		}
		if(alias.equalsIgnoreCase("SetItem")){
			if(player.hasPermission("LorroLia.SetItem")){
				if(args.length == 1){
					// The name is upper-cased but not checked against the Material list here.
					String item = args[0].toUpperCase();
					getConfig().set("item", item);
					saveConfig();
					player.sendMessage(ChatColor.GREEN + "Item set to "+ item);
				}
				else{
					player.sendMessage(ChatColor.RED + "Invalid Usage. Correct usage: "+ChatColor.GREEN + "/SetItem [Block_Name]");
				}
			}
		else{
			player.sendMessage(ChatColor.RED + "You do not have permission for this command");
			
		}
		}
		if(alias.equalsIgnoreCase("SetPotionEffect")){
			if(player.hasPermission("LorroLia.SetPotionEffect")){
				// The name must resolve to a potion effect type before anything is saved;
				// otherwise the usage message is shown.
				if(args.length == 1 && PotionEffectType.getByName(args[0]) != null){
					String effect = args[0].toUpperCase();
					getConfig().set("potioneffect", effect);
					saveConfig();
					player.sendMessage(ChatColor.GREEN + "Potion Effect set to "+ effect);
				}
				else{
					player.sendMessage(ChatColor.RED + "Invalid Usage. Correct usage: "+ChatColor.GREEN + "/SetPotionEffect [Potion_Effect_Name}");
				}
			}
		else{
			player.sendMessage(ChatColor.RED + "You do not have permission for this command");
			
		}
		}
		// Returning true for every alias means Bukkit never prints its own usage text.
		return true;
	}

}
