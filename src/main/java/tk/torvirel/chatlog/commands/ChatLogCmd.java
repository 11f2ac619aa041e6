/*
 * Handles "/chatlog" for in-game players and rejects the console and servers without an API key.
 * With the configured permission, "admin" plus an optional page number lists stored pastes in
 * pages of 16. It reads them from the shared cache, or fetches them sorted by time when the cache
 * is empty and then fills it. Otherwise a single player name uploads that player's chat log
 * through the async client and starts a cooldown for the sender. Results from the client come back
 * later in Result callbacks that message the player.
 */
package tk.torvirel.chatlog.commands;

import de.cyrovel.client.client.SortType;
import de.cyrovel.client.client.util.Result;
import de.cyrovel.client.exception.ErrorResponseException;
import de.cyrovel.common.paste.Paste;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import tk.torvirel.chatlog.ChatLog;
import tk.torvirel.chatlog.util.ChatPlayer;
import tk.torvirel.chatlog.util.Delay;

/**
 * This class handles the main command "/chatlog".
 */
public class ChatLogCmd implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Every later step messages a Player, so console senders stop here.
        if(!(sender instanceof Player)) {
            sender.sendMessage("[ChatLog] Dieser Befehl kann nur InGame ausgeführt werden.");
            return true;
        }

        final Player player = (Player) sender;

        // Without a key the client is null, so nothing below may run.
        if(ChatLog.isNoKey()) {
            player.sendMessage(ChatLog.getPrefix() + "§cKeine Verbindung zum Backend (api.pastes.example).");
            player.sendMessage(ChatLog.getPrefix() + "§cÜberprüfe deinen Key in der Konfiguration (ChatLog/config.yml)!");
            return true;
        }

        if(args.length == 0) {
            player.sendMessage(ChatLog.getPrefix() + "§cVon welchem Spieler soll ein Chatlog erstellt werden?");
            return true;
        }

        // Both lengths reach the admin check; a non-admin call with two arguments ends at the
        // syntax message at the bottom.
        if(args.length == 1 || args.length == 2) {

            // Admin
            if(args[0].equalsIgnoreCase("admin") && player.hasPermission(ChatLog.getInstance().getConfig().getString("chatlog.permission"))) {

                // Stays 1 when no page argument is given.
                int page = 1;
                try {
                    // With one argument, reading args[1] throws and the catch below keeps page 1.
                    // A non-numeric page sends the syntax hint but still continues with page 1.
                    if(args[1] != null) {

                        try {
                            page = Integer.parseInt(args[1]);
                        } catch (NumberFormatException nfe) {
                            player.sendMessage(ChatLog.getPrefix() + "§cKorrekte Syntax: /chatlog admin [1,2,3...]");
                        }

                    }
                } catch (ArrayIndexOutOfBoundsException ignored) { }

                // Zero or negative pages would give negative start indices.
                if(page < 1) {
                    player.sendMessage(ChatLog.getPrefix() + "§cDie Seite kann nicht kleiner als 1 sein!");
                    return true;
                }

                // The range is shown as index bounds, so page 2 reads "(16 - 32)".
                player.sendMessage(ChatLog.getPrefix() + "§aChatLogs §7(" + (16 * (page - 1)) + " - " + (16 * page) + ")");

                // The anonymous callback needs a variable that is never reassigned, and page is
                // not.
                int finalPage = page;

                // An empty cache triggers a network fetch; a filled one is served directly with no
                // request.
                if(ChatLog.getCache().size() == 0) {
                    ChatLog.getSharebinClient().resolvePastes(SortType.TIME, new Result<List<Paste>>() {
                        @Override
                        public void result(List<Paste> result) {

                            // Page n starts at index 16*(n-1); page 3 needs at least 33 pastes to
                            // pass.
                            if((finalPage * 16) - 16 >= result.size())  {
                                player.sendMessage(ChatLog.getPrefix() + "§cAuf dieser Seite existieren keine ChatLogs.");

                                return;
                            }

                            // Timestamps are formatted as day.month.year hour:minute in the JVM's
                            // default time zone.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");

                            // Walks up to 16 zero-based indices and stops at the list end, so 20
                            // pastes on page 2 shows indices 16 to 19.
                            for(int i = 16 * (finalPage - 1); i < 16 * finalPage; i++) {
                                if(i >= result.size()) {
                                    break;
                                }

                                player.sendMessage(ChatLog.getPrefix()
                                        + "§7" + i + "§7) [§e" + simpleDateFormat.format(new Date(result.get(i).getTimeStamp())) + "§7] §ahttps://pastes.example/?id=" + result.get(i).getCode());
                            }

                            // Checked again because another fetch may have filled the cache while
                            // this one was pending, which would otherwise add every paste twice.
                            if(ChatLog.getCache().size() == 0) {
                                for(int i = 0; i < result.size(); i++) {
                                    ChatLog.getCache().add(result.get(i));
                                }
                            }

                            Delay.addCacheCooldown();
                        }

                        // The trace goes to the console, and only the error response reaches the
                        // player.
                        @Override
                        public void error(ErrorResponseException exception) {
                            exception.printStackTrace();
                            player.sendMessage(ChatLog.getPrefix() + "§cEin Fehler ist aufgetreten. (" + exception.getErrorResponse() +  ")");
                        }
                    });
                } else {

                    // The same page check as in the callback: with 16 cached pastes, page 2 starts
                    // at 16 and is rejected.
                    if((finalPage * 16) - 16 >= ChatLog.getCache().size())  {
                        player.sendMessage(ChatLog.getPrefix() + "§cAuf dieser Seite existieren keine ChatLogs.");
                        return true;
                    }

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");

                    for(int i = 16 * (finalPage - 1); i < 16 * finalPage; i++) {
                        if(i >= ChatLog.getCache().size()) {
                            break;
                        }

                        player.sendMessage(ChatLog.getPrefix()
                                + "§7" + i + "§7) [§e" + simpleDateFormat.format(new Date(ChatLog.getCache().get(i).getTimeStamp())) + "§7] §ahttps://pastes.example/?id=" + ChatLog.getCache().get(i).getCode());
                    }

                }

                return true;
            }

            // Uploading a chat log is only valid with exactly one argument.
            if(args.length == 1) {
                // The map stores the start time in milliseconds, and the wait is counted down from
                // 30 seconds. A start 12.4 s ago gives 30 - 12 = 18 seconds left.
                if(Delay.getCooldown().containsKey(player)) {
                    player.sendMessage(ChatLog.getPrefix() + "§cDen nächsten Chatlog kannst du erst in §e" +
                            (30L -
                                    ((System.currentTimeMillis() - Delay.getCooldown().get(player)) / 1000L)) + "§es §cerstellen.");
                    return true;
                }

                // Names match case-insensitively against tracked players.
                if(ChatLog.playerExists(args[0])) {
                    player.sendMessage(ChatLog.getPrefix() + "§aDein Chatlog wird erstellt...");

                    ChatPlayer chatPlayer = ChatLog.getPlayerByName(args[0]);

                    // The log text is built with the requester's name. The upload runs
                    // asynchronously, and the link arrives in the callback.
                    ChatLog.getSharebinClient().paste(chatPlayer.getChatLog(player.getName()), new Result<Paste>() {
                        @Override
                        public void result(Paste result) {
                            player.sendMessage(ChatLog.getPrefix() + "§aLink:§e https://pastes.example/?id=" + result.getCode());
                        }

                        @Override
                        public void error(ErrorResponseException exception) {
                            exception.printStackTrace();
                            player.sendMessage(ChatLog.getPrefix() + "§cEin Fehler ist aufgetreten. (" + exception.getErrorResponse() +  ")");
                        }
                    });

                    // The cooldown starts as soon as the upload is sent, before any result, so a
                    // failed upload also counts.
                    Delay.addDelay(player);
                } else {
                    player.sendMessage(ChatLog.getPrefix() + "§cVon dem Spieler §e" + args[0] + " §cexistieren keine Nachrichten. :(");
                }
            } else {
                // Reached with two arguments when the first is not "admin" or the sender lacks the
                // permission.
                player.sendMessage(ChatLog.getPrefix() + "§cSyntax: /chatlog <spieler>");
            }

        }

        // Always true, so Bukkit never prints the command's usage text.
        return true;
    }
}
