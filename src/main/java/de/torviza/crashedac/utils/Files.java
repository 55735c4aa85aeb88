/*
 * Loads the plugin config and the flag files it lists. create writes the default config if absent,
 * makes the flags folder and reads the Files list. For each name, it loads flags/<name>.yml into
 * the array at the same index, creating the file if needed and saving it straight back. When the
 * first name is default and default.yml is missing, the bundled copy is extracted first. getFlags
 * hands out that array.
 */
package de.torviza.crashedac.utils;

import de.torviza.crashedac.CrashedAC;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Files {

    FileConfiguration config;
    FileConfiguration[] multi;
    List<String> flagList;
    File flagPath;

    public Files(CrashedAC plugin, FileConfiguration config) {
        create(plugin, config);
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public FileConfiguration[] getFlags() {
        return multi;
    }

    /**
     * number is an index into both flagList and multi, so both must come from the same create run.
     */
    private void saveFlags(int number) {
        try {
            File file = new File(flagPath, flagList.get(number) + ".yml");
            if (!file.exists()) {
                file.createNewFile();
            }

            multi[number].save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * create loads the flag files anew into the same array, which the checks cached at class load.
     * Only a "Files" list of another length gets a new array, which the checks see after a restart.
     */
    public void reload() {
        CrashedAC.getMain().reloadConfig();
        create(CrashedAC.getMain(), CrashedAC.getMain().getConfig());
    }

    public void create(CrashedAC plugin, FileConfiguration config) {
        this.config = config;

        plugin.saveDefaultConfig();
        flagPath = new File(plugin.getDataFolder(), "flags");
        if(!flagPath.exists()) flagPath.mkdir();
        flagList = config.getStringList("Files");

        // The Files list must hold at least one name, because get(0) is read without a size check.
        if(flagList.get(0).equalsIgnoreCase("default") && !new File(flagPath, "default.yml").exists())
            plugin.saveResource("flags" + File.separator + "default.yml", false);

        // Reusing the array when the count is unchanged lets code holding the old reference see
        // the reloaded configs.
        if (multi == null || multi.length != flagList.size()) multi = new FileConfiguration[flagList.size()];

        for(int i = 0; i < flagList.size(); i++) {
            File file = new File(flagPath, flagList.get(i) + ".yml");
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            multi[i] = YamlConfiguration.loadConfiguration(file);
            // Each loaded config is written back to its file right after parsing.
            saveFlags(i);
        }
    }
}
