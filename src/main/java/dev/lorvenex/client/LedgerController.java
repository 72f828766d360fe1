/*
 * Keeps one world's trade ledger in memory and persists it through a LedgerStore file under root
 * that is named by the world key. Observations only mark the ledger dirty; flush saves it, either
 * when called directly or from tick at most every 5 seconds. User edits go through edit, which
 * saves right away and adopts the new ledger only if the save succeeds. The chosen profile is
 * persisted in profile.txt, and a bad saved profile blocks connect until setProfile succeeds.
 * Switching world or profile flushes first and refuses while unsaved observations remain.
 */
package dev.lorvenex.client;

import dev.lorvenex.core.Ledger;
import dev.lorvenex.storage.CsvExporter;
import dev.lorvenex.storage.LedgerStore;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.function.UnaryOperator;

public final class LedgerController {
	private final Path root;
	/**
	 * Null means no world is connected; available() and file() report this, and observe, flush,
	 * edit and exportCsv all check it.
	 */
	private LedgerStore store;
	private Ledger ledger = Ledger.empty();
	/**
	 * An empty worldKey means no world; error holds the latest user-facing message and is null
	 * when nothing has failed.
	 */
	private String worldKey = "", worldName = "", profile = "default", error;
	/**
	 * dirty marks observations not yet saved; readOnly is set when loading failed, and observe and
	 * edit then refuse changes; profileError blocks connect.
	 */
	private boolean dirty, readOnly, profileError;
	/**
	 * Starts at 0, so the first dirty tick with a wall-clock time flushes at once.
	 */
	private long lastFlush;
	private Ledger.Villager waypoint;

	public LedgerController(Path root) {
		this.root = root;
		Path setting = root.resolve("profile.txt");
		// A missing file keeps "default"; a blank or over-64-character value is handled like a
		// read failure.
		if (Files.exists(setting)) try {
			String saved = Files.readString(setting).strip();
			if (saved.isBlank() || saved.length() > 64) throw new IOException("Invalid saved profile");
			profile = saved;
		} catch (IOException e) {
			profileError = true;
			error = "Choose a profile to recover: " + e.getMessage();
		}
	}

	public Ledger ledger() { return ledger; }
	public String worldName() { return worldName; }
	public String profile() { return profile; }
	public String error() { return error; }
	public Ledger.Villager waypoint() { return waypoint; }
	public boolean available() { return store != null; }
	public Path file() { return store == null ? root : store.file(); }
	public void setProfile(String value) {
		if (value.strip().isBlank() || value.length() > 64) throw new IllegalArgumentException("Profile must be 1-64 characters");
		flush();
		// flush swallows save failures and leaves dirty set, so dirty here means a save just
		// failed and the current world's observations would be lost by switching.
		if (dirty) throw new IllegalStateException(error);
		try {
			Files.createDirectories(root);
			// Write to a temp file first so the saved selection is replaced atomically
			Path temp = Files.createTempFile(root, "profile-", ".tmp");
			try {
				Files.writeString(temp, value.strip());
				Files.move(temp, root.resolve("profile.txt"), StandardCopyOption.REPLACE_EXISTING);
			} finally {
				// After a successful move the temp path no longer exists, so this only removes it
				// when the write or the move failed.
				Files.deleteIfExists(temp);
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot save profile selection", e);
		}
		profile = value.strip();
		profileError = false;
		error = null;
		// Drops the current world so the next connect builds its key with the new profile.
		disconnect();
	}
	public void connect(String key, String name) {
		if (profileError) throw new IllegalStateException(error);
		// connect is called every client tick, so an unchanged key must return early; otherwise
		// the file would be reloaded each time.
		if (key.equals(worldKey)) return;
		flush();
		if (dirty) throw new IllegalStateException(error);
		worldKey = key;
		worldName = name;
		waypoint = null;
		readOnly = false;
		error = null;
		store = new LedgerStore(root.resolve(key + ".json"));
		try {
			ledger = store.load();
		} catch (IOException e) {
			// On a failed load the ledger starts empty and read-only, and the load error is kept
			// for display.
			ledger = Ledger.empty();
			error = e.getMessage();
			readOnly = true;
		}
	}
	public void disconnect() {
		flush();
		// If the save failed, the world stays connected so a later flush can retry with the same
		// store.
		if (dirty) return;
		store = null;
		worldKey = "";
		worldName = "";
		ledger = Ledger.empty();
		waypoint = null;
	}
	public void observe(Ledger.Villager observation) {
		if (store == null || readOnly) return;
		ledger = ledger.observe(observation);
		dirty = true;
	}
	public void tick(long now) {
		// Example: with lastFlush 10000, now 14999 skips and now 15000 flushes; lastFlush advances
		// even when that flush fails, so the retry waits another 5 seconds.
		if (dirty && now - lastFlush >= 5000) {
			flush();
			lastFlush = now;
		}
	}
	public void flush() {
		if (!dirty || store == null) return;
		try {
			store.save(ledger);
			dirty = false;
			error = null;
		} catch (IOException e) {
			error = "Save failed; retry after fixing disk access: " + e.getMessage();
		}
	}
	/**
	 * The change is applied to the current ledger, pending observations included, so a successful
	 * save also clears dirty; on failure the old ledger is kept and the error is both stored and
	 * thrown.
	 */
	public void edit(UnaryOperator<Ledger> change) {
		if (store == null || readOnly) throw new IllegalStateException(error == null ? "Join a world first" : error);
		Ledger next = change.apply(ledger);
		try {
			store.save(next);
			ledger = next;
			dirty = false;
			error = null;
		} catch (IOException e) {
			error = "Save failed: " + e.getMessage();
			throw new IllegalStateException(error, e);
		}
	}
	public void favorite(String villagerId, String signature) { edit(l -> l.replace(find(villagerId).favorite(signature))); }
	/**
	 * The first villager with a matching id wins; orElseThrow raises NoSuchElementException when
	 * none matches.
	 */
	public Ledger.Villager find(String id) { return ledger.villagers().stream().filter(v -> v.id().equals(id)).findFirst().orElseThrow(); }
	public void annotate(String id, String label, String village, String notes) { edit(l -> l.replace(find(id).annotate(label, village, notes))); }
	public void navigate(String id) {
		Ledger.Villager v = find(id);
		if (v.location() == null) throw new IllegalArgumentException("No reliable location was observed");
		waypoint = v;
	}
	public void clearWaypoint() { waypoint = null; }
	public Path exportCsv(List<Ledger.Row> rows) {
		if (store == null) throw new IllegalStateException("Join a world before exporting");
		// The rows are copied so the exporter works on a snapshot; exports go to root/exports.
		try { return CsvExporter.export(root.resolve("exports"), List.copyOf(rows)); }
		catch (IOException e) { throw new IllegalStateException("Cannot export CSV; check disk access", e); }
	}
	public void addTarget(String text) { edit(l -> l.addTarget(text)); }
	public void toggleTarget(String id) { edit(l -> l.toggleTarget(id)); }
	public void removeTarget(String id) { edit(l -> l.removeTarget(id)); }
}
