/*
 * Keeps one player's recent chat messages keyed by millisecond timestamp and renders them as a
 * text log. addMessage evicts the smallest timestamp past the configured limit, and getChatLog
 * sorts the keys itself.
 */
package tk.torvirel.chatlog.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import tk.torvirel.chatlog.ChatLog;

public class ChatPlayer {

    private String name;
    private UUID uuid;
    /**
     * Keys are epoch milliseconds, so two messages in the same millisecond keep only the later
     * text.
     */
    private HashMap<Long, String> messages = new HashMap<>();

    public ChatPlayer(String name, UUID uuid) {
        this.name = name;
        this.uuid = uuid;
    }

    public void addMessage(Long time, String message){
        messages.put(time, message);

        // Drop one stored message once the configured limit is exceeded
        if(messages.size() > ChatLog.getInstance().getConfig().getInt("chatlog.maxMessages")){
            // The smallest time stamp is the oldest message.
            messages.remove(Collections.min(messages.keySet()));
        }
    }

    public String getChatLog(String creator){
        StringBuilder stringBuilder = new StringBuilder();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");


        // HashMap order is unspecified, so the keys are copied and sorted ascending, which prints
        // the oldest message first.
        List<Long> timestamps = new ArrayList<>(messages.keySet());
        Collections.sort(timestamps);

        for(Long timestamp : timestamps) {
            stringBuilder.append("[" + simpleDateFormat.format(new Date(timestamp)) + "] " + name  + ": " + messages.get(timestamp) + "\n");
        }

        // The footer, under a separator, names the creator and the player's UUID.
        stringBuilder.append("\n-----------\nErstellt am: " + simpleDateFormat.format(new Date(System.currentTimeMillis())) + " von " + creator + ".\n" + "UUID von " + name + ": " + uuid);
        return stringBuilder.toString();
    }


    public String getName() {
        return name;
    }
}
