package dev.lorvenex.legacy;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import dev.lorvenex.core.Ledger;
import dev.lorvenex.storage.LedgerStore;

/**
 * The ledger of one world scope under the chosen profile, one JSON file per scope and profile.
 * Changes stay pending until save() writes them; a file that fails to load is held read-only.
 */
final class LedgerData {
    static final class Data { List<Merchant> merchants = new ArrayList<Merchant>(); List<Target> targets = new ArrayList<Target>(); }
    static final class Merchant { String id, name, profession, label = "", village = "", notes = ""; boolean known, location; int dimension, x, y, z; long seen; List<Trade> trades = new ArrayList<Trade>(); }
    static final class Trade { String key, description; int emeralds, uses, maximum; boolean disabled, favorite, present = true; long seen; }
    static final class Target { String text; boolean complete; }
    private static final Gson GSON = new Gson();
    private final Path root; private boolean dirty;
    String error = "", profile = "default", scope = ""; boolean readOnly; Data data = new Data();

    LedgerData(Path root) { this.root = root; Path file = root.resolve("profile.txt"); if (Files.exists(file)) try { String saved = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).trim(); if (!saved.isEmpty()) profile = saved; } catch (IOException e) { error = "Cannot read profile: " + e.getMessage(); } }
    /**
     * Pending changes are saved first; false means they could not be, and the scope stays. "" is
     * no world, with an empty ledger.
     */
    boolean context(String scope) { if (!save()) return false; this.scope = scope; dirty = false; readOnly = false; error = ""; data = new Data(); Path file = file(); if (scope.isEmpty() || !Files.exists(file)) return true; try { Data loaded = GSON.fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), Data.class); if (loaded == null || loaded.merchants == null || loaded.targets == null) throw new JsonParseException("no ledger in the file"); data = loaded; } catch (IOException | JsonParseException e) { readOnly = true; error = "Ledger unreadable, held read-only: " + e.getMessage(); } return true; }
    /**
     * The observation's fields and trades replace the old ones. The user's label, village and
     * notes stay, a trade keeps its favorite by key, and a favorite no longer offered stays as
     * absent.
     */
    void observe(Merchant m) { if (readOnly || scope.isEmpty()) return; dirty = true; for (Merchant old : data.merchants) if (old.id.equals(m.id)) { Map<String, Trade> before = new LinkedHashMap<String, Trade>(); for (Trade t : old.trades) before.put(t.key, t); for (Trade t : m.trades) { Trade o = before.remove(t.key); if (o != null) t.favorite = o.favorite; } for (Trade o : before.values()) if (o.favorite) { o.present = false; m.trades.add(o); } old.known = m.known; old.location = m.location; old.name = m.name; old.profession = m.profession; old.dimension = m.dimension; old.x = m.x; old.y = m.y; old.z = m.z; old.seen = m.seen; old.trades = m.trades; return; } data.merchants.add(m); }
    void changed() { dirty = true; }
    /**
     * Writes only pending changes of a writable scope. A failure sets the error and keeps them
     * pending.
     */
    boolean save() { if (!dirty || readOnly || scope.isEmpty()) return true; try { LedgerStore.write(file(), GSON.toJson(data)); dirty = false; error = ""; return true; } catch (IOException e) { error = "Save failed: " + e.getMessage(); return false; } }
    /**
     * A name of 1 to 64 characters is stored and the scope reloads under it. Any failure is left
     * in error, never thrown.
     */
    void profile(String name) { String value = name.trim(); if (value.isEmpty() || value.length() > 64) { error = "Profile must be 1-64 characters"; return; } if (!save()) return; try { LedgerStore.write(root.resolve("profile.txt"), value); } catch (IOException e) { error = "Cannot save profile: " + e.getMessage(); return; } profile = value; context(scope); }
    Path exportRoot() { return root.resolve("exports"); }
    static String hash(String value) { return Ledger.hash(value); }
    private Path file() { return root.resolve(hash(scope + "\nprofile:" + profile) + ".json"); }
}
