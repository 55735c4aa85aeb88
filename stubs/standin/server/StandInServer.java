// The stand-in server (no Minecraft server runs here): it loads the plugin from plugin.yml, ticks 20 times a
// second and feeds the plugin players, packets, events and console lines. See the README for the console.
package standin.server;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.EnumWrappers;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.PluginCommandYamlParser;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitScheduler;

public final class StandInServer implements Server {
    private static final Map<String, String> USAGE = new LinkedHashMap<>();

    static {
        for (String usage : new String[] {
                "join NAME [PERMISSION|op ...]",
                "pos NAME X Y Z GROUND",
                "look NAME YAW PITCH GROUND",
                "poslook NAME X Y Z YAW PITCH GROUND",
                "swing NAME",
                "attack NAME TARGET",
                "dig NAME X Y Z",
                "click NAME SLOT",
                "damage NAME",
                "set NAME flying|sprinting|gliding|inwater|gamemode|walkspeed|ping|vehicle|falldistance|speed|jump VALUE",
                "block X Y Z MATERIAL",
                "wait TICKS",
                "as NAME COMMAND...",
                "stop"}) {
            USAGE.put(usage.split(" ")[0], usage);
        }
    }

    private final File folder;
    private final PrintStream out;
    private final Logger logger = Logger.getLogger("Minecraft");
    private final StandInScheduler scheduler = new StandInScheduler();
    private final StandInPluginManager pluginManager = new StandInPluginManager();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<List<Integer>, Material> blocks = new HashMap<>();
    private final World world = (x, y, z) -> () -> blocks.getOrDefault(List.of(x, y, z), y < 64 ? Material.STONE : Material.AIR);
    private final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();
    private final Thread mainThread = new Thread(this::loop, "Server thread");
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            print(message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };
    private Plugin plugin;
    private volatile boolean running;
    private long ticks;
    private long resumeTick;

    /**
     * A server whose folder holds plugins/; everything it prints goes to out.
     */
    public StandInServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print((record.getLevel().intValue() > Level.INFO.intValue() ? "[" + record.getLevel() + "] " : "") + record.getMessage());
                if (record.getThrown() != null) record.getThrown().printStackTrace(out);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."), new PrintStream(System.out, true, StandardCharsets.UTF_8));
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            server.command(line);
        }
        server.command("stop");
        server.mainThread.join();
    }

    /**
     * Loads the plugin that plugin.yml names and enables it on the main thread, which then ticks.
     */
    public void start() throws Exception {
        Bukkit.setServer(this);
        PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (Plugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        for (Command command : PluginCommandYamlParser.parse(plugin)) {
            // Only command names are keyed, so plugin.yml aliases do not dispatch; Bukkit's
            // command map registers aliases too.
            commands.put(command.getName(), (PluginCommand) command);
        }
        running = true;
        // No PluginEnableEvent is fired here, nor PluginDisableEvent in stop(), unlike Bukkit's
        // plugin manager.
        queue.add(() -> {
            logger.info("[" + plugin.getName() + "] Enabling " + plugin.getName() + " v" + description.getVersion());
            plugin.onEnable();
        });
        mainThread.start();
        sync();
    }

    /**
     * Queues one console line. Lines run in order on the main thread, each tick after its tasks;
     * after `wait TICKS` the next lines run that many ticks later.
     */
    public void command(String line) {
        queue.add(() -> execute(line.trim(), line.trim().split("\\s+")));
    }

    /**
     * Waits until the lines queued so far have run.
     */
    public void sync() {
        CompletableFuture<Void> done = new CompletableFuture<>();
        queue.add(() -> done.complete(null));
        while (running) {
            try {
                done.get(100, TimeUnit.MILLISECONDS);
                return;
            } catch (TimeoutException e) {
                // not run yet
            } catch (InterruptedException | ExecutionException e) {
                return;
            }
        }
    }

    private void loop() {
        long next = System.nanoTime();
        while (running) {
            scheduler.tick(++ticks);
            Runnable task;
            while (running && ticks >= resumeTick && (task = queue.poll()) != null) {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    logger.log(Level.SEVERE, "Exception while running a console line", e);
                }
            }
            next = Math.max(next + 50_000_000L, System.nanoTime());
            try {
                Thread.sleep(Math.max(0, (next - System.nanoTime()) / 1_000_000L));
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void execute(String line, String[] words) {
        if (line.isEmpty()) return;
        String usage = USAGE.get(words[0]);
        try {
            switch (words[0]) {
                case "join" -> join(words);
                case "pos" -> move(player(words[1]), PacketType.Play.Client.POSITION, words[2], words[3], words[4], null, null, words[5]);
                case "look" -> move(player(words[1]), PacketType.Play.Client.LOOK, null, null, null, words[2], words[3], words[4]);
                case "poslook" -> move(player(words[1]), PacketType.Play.Client.POSITION_LOOK, words[2], words[3], words[4], words[5], words[6], words[7]);
                case "swing" -> packet(player(words[1]), new PacketContainer(PacketType.Play.Client.ARM_ANIMATION));
                case "attack" -> attack(player(words[1]), player(words[2]));
                case "dig" -> dig(player(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
                case "click" -> click(player(words[1]), Integer.parseInt(words[2]));
                case "damage" -> pluginManager.callEvent(new EntityDamageEvent(player(words[1]), EntityDamageEvent.DamageCause.CUSTOM, 1.0));
                case "set" -> set(player(words[1]), words[2], words[3]);
                case "block" -> blocks.put(List.of(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])),
                        Material.valueOf(words[4].toUpperCase()));
                case "wait" -> resumeTick = ticks + Long.parseLong(words[1]);
                case "as" -> dispatchCommand(player(words[1]), line.split("\\s+", 3)[2]);
                case "stop" -> stop();
                default -> {
                    if (commands.containsKey(words[0].toLowerCase())) dispatchCommand(console, line);
                    else print("usage: " + String.join(" | ", USAGE.values()) + " | a plugin command");
                }
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            print("usage: " + usage + (e.getMessage() != null ? " (" + e.getMessage() + ")" : ""));
        }
    }

    private StandInPlayer player(String name) {
        StandInPlayer player = players.get(name);
        if (player == null) throw new IllegalArgumentException("no player " + name + " is online");
        return player;
    }

    private static boolean bool(String value) {
        if (!value.equals("true") && !value.equals("false")) throw new IllegalArgumentException("not true or false: " + value);
        return value.equals("true");
    }

    private void join(String[] words) {
        HashSet<String> permissions = new HashSet<>(List.of(words).subList(2, words.length));
        StandInPlayer player = new StandInPlayer(this, words[1], permissions, players.size() + 1, new Location(world, 0.5, 64, 0.5));
        players.put(player.getName(), player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, player.getName() + " joined the game");
        pluginManager.callEvent(event);
        print(event.getJoinMessage());
    }

    /**
     * The plugin's packet listeners see the packet while the server still holds the old position;
     * then the server fires PlayerMoveEvent and applies the move unless it is cancelled.
     */
    private void move(StandInPlayer player, PacketType type, String x, String y, String z, String yaw, String pitch, String ground) {
        Location from = player.getLocation();
        Location to = x == null ? from.clone() : new Location(world, Double.parseDouble(x), Double.parseDouble(y), Double.parseDouble(z));
        to = new Location(world, to.getX(), to.getY(), to.getZ(),
                yaw == null ? from.getYaw() : Float.parseFloat(yaw), pitch == null ? from.getPitch() : Float.parseFloat(pitch));
        PacketContainer packet = new PacketContainer(type);
        if (x != null) packet.getDoubles().write(0, to.getX()).write(1, to.getY()).write(2, to.getZ());
        packet.getBooleans().write(0, bool(ground));
        packet(player, packet);
        // Every move line fires the event, where CraftBukkit skips moves below small position and
        // rotation thresholds.
        PlayerMoveEvent event = new PlayerMoveEvent(player, from, to);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            print(player.getName() + " was moved back to " + from.getX() + " " + from.getY() + " " + from.getZ());
        } else {
            // A destination that a handler set with setTo is not applied; the local to is stored,
            // where CraftBukkit would teleport the player to the new one.
            player.location = to;
        }
    }

    private void packet(StandInPlayer player, PacketContainer packet) {
        ProtocolLibrary.getProtocolManager().receiveClientPacket(player, packet);
    }

    private void attack(StandInPlayer player, StandInPlayer target) {
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.USE_ENTITY);
        packet.getIntegers().write(0, target.entityId);
        packet.getEntityUseActions().write(0, EnumWrappers.EntityUseAction.ATTACK);
        packet(player, packet);
        // The damage is always 1.0, and the event's result, cancelled or not, has no effect on
        // either player.
        pluginManager.callEvent(new EntityDamageByEntityEvent(player, target, EntityDamageEvent.DamageCause.ENTITY_ATTACK, 1.0));
    }

    private void dig(StandInPlayer player, int x, int y, int z) {
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.BLOCK_DIG);
        packet.getBlockPositionModifier().write(0, new BlockPosition(x, y, z));
        packet.getDirections().write(0, EnumWrappers.Direction.UP);
        packet.getPlayerDigTypes().write(0, EnumWrappers.PlayerDigType.START_DESTROY_BLOCK);
        // Only the packet reaches the plugin: no BlockDamageEvent or BlockBreakEvent is fired, and
        // the block stays as it is.
        packet(player, packet);
    }

    /**
     * As 1.20.4 sends it: container id, state id, slot, button.
     */
    private void click(StandInPlayer player, int slot) {
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.WINDOW_CLICK);
        packet.getIntegers().write(0, 0).write(1, 0).write(2, slot).write(3, 0);
        // No InventoryClickEvent is fired; the plugin sees only this packet.
        packet(player, packet);
    }

    /**
     * A potion level of 0 removes the effect; level 1 is amplifier 0.
     */
    private void set(StandInPlayer player, String key, String value) {
        switch (key) {
            case "flying" -> player.flying = bool(value);
            case "sprinting" -> player.sprinting = bool(value);
            case "gliding" -> player.gliding = bool(value);
            case "inwater" -> player.inWater = bool(value);
            case "gamemode" -> player.gameMode = GameMode.valueOf(value.toUpperCase());
            case "walkspeed" -> player.walkSpeed = Float.parseFloat(value);
            case "ping" -> player.ping = Integer.parseInt(value);
            case "vehicle" -> player.vehicle = value.equals("none") ? null : player(value);
            case "falldistance" -> player.fallDistance = Float.parseFloat(value);
            case "speed", "jump" -> {
                PotionEffectType type = key.equals("speed") ? PotionEffectType.SPEED : PotionEffectType.JUMP;
                int level = Integer.parseInt(value);
                if (level > 0) player.effects.put(type, new PotionEffect(type, Integer.MAX_VALUE, level - 1));
                else player.effects.remove(type);
            }
            default -> throw new IllegalArgumentException("unknown key " + key);
        }
    }

    private void stop() {
        logger.info("[" + plugin.getName() + "] Disabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        // The plugin's tasks and listeners stay registered, where Bukkit cancels and unregisters
        // them on disable; here the tick loop ends anyway once running is false.
        plugin.onDisable();
        running = false;
    }

    void remove(StandInPlayer player) {
        players.remove(player.getName());
    }

    synchronized void print(String text) {
        out.println(text);
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().replaceFirst("^/", "").split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            print("[server command by " + sender.getName() + "] " + commandLine);
            return false;
        }
        try {
            // An exception is logged and gives false; Bukkit's command map wraps it in a
            // CommandException thrown to the caller.
            return command.execute(sender, words[0], List.of(words).subList(1, words.length).toArray(new String[0]));
        } catch (RuntimeException e) {
            logger.log(Level.SEVERE, "Unhandled exception executing command '" + commandLine + "' in plugin " + plugin.getName(), e);
            return false;
        }
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public Collection<StandInPlayer> getOnlinePlayers() {
        return List.copyOf(players.values());
    }

    @Override
    public String getBukkitVersion() {
        return "1.20.4-R0.1-SNAPSHOT";
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public File getWorldContainer() {
        return folder;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        // The name must match exactly; Bukkit's command map lowercases it first.
        return commands.get(name);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // The owner is dropped and any size is accepted; Bukkit requires a multiple of 9 from 9 to
        // 54 and throws IllegalArgumentException otherwise.
        return new StandInInventory(title, new ItemStack[size]);
    }

    /**
     * An inventory the plugin made: its title and slots, which a player prints on opening it.
     */
    record StandInInventory(String title, ItemStack[] slots) implements Inventory {
        @Override
        public void setItem(int index, ItemStack item) {
            slots[index] = item;
        }
    }
}
