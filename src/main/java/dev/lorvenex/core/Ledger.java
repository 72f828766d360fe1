/*
 * Holds a player's saved villager trades and to-do targets as an immutable value. Every change
 * method returns a new Ledger built through the validating constructor, so duplicate ids and
 * invalid records are rejected at each step. Snapshots enter through observe, which merges a fresh
 * observation into the stored villager by id and keeps the user's annotations and favorites;
 * annotate, favorite and replace apply user edits. Trades are identified by a SHA-256 signature of
 * their items, which ties favorites to trades across snapshots. search flattens villagers and
 * trades into Row pairs, then filters and sorts them, while serverKey and localKey derive hashed
 * keys per world and profile.
 */
package dev.lorvenex.core;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.OptionalInt;
import java.util.Set;
import java.util.UUID;

/** Immutable user ledger: villager observations merged by stable identity. */
public record Ledger(
        int schema,
        List<Villager> villagers,
        List<Target> targets) {
    public static final int SCHEMA = 1;
    /**
     * One day in milliseconds (24 × 60 × 60 × 1000); stale measures a villager's observation age
     * against it.
     */
    public static final long STALE_MILLIS = 86_400_000L;

    /**
     * Copies both lists into unmodifiable ones, so later changes to the caller's lists cannot
     * reach the ledger, then rejects repeated villager or target ids; observe, replace and the
     * target methods all look entries up by id and rely on it being unique.
     */
    public Ledger {
        if (schema != SCHEMA) {
            throw new IllegalArgumentException("Unsupported ledger schema: " + schema);
        }
        villagers = List.copyOf(Objects.requireNonNull(villagers));
        targets = List.copyOf(Objects.requireNonNull(targets));
        if (villagers.stream().map(Villager::id).distinct().count() != villagers.size()) {
            throw new IllegalArgumentException("Duplicate villager identity");
        }
        if (targets.stream().map(Target::id).distinct().count() != targets.size()) {
            throw new IllegalArgumentException("Duplicate target identity");
        }
    }

    public static Ledger empty() {
        return new Ledger(SCHEMA, List.of(), List.of());
    }

    public record Villager(
            String id,
            boolean reliableIdentity,
            String name,
            String profession,
            Location location,
            long observedAt,
            String label,
            String village,
            String notes,
            Set<String> favorites,
            List<Trade> trades) {
        /**
         * Favorites and trades are copied into unmodifiable collections, so one Villager can be
         * shared between ledger versions; a villager whose identity is not reliable must have a
         * null location.
         */
        public Villager {
            Objects.requireNonNull(id);
            Objects.requireNonNull(name);
            Objects.requireNonNull(profession);
            Objects.requireNonNull(label);
            Objects.requireNonNull(village);
            Objects.requireNonNull(notes);
            favorites = Set.copyOf(Objects.requireNonNull(favorites));
            trades = List.copyOf(Objects.requireNonNull(trades));
            if (id.isBlank() || observedAt < 0) {
                throw new IllegalArgumentException("Invalid villager record");
            }
            if (!reliableIdentity && location != null) {
                throw new IllegalArgumentException("Unknown identity cannot claim a location");
            }
        }

        public String displayName() {
            return label.isBlank() ? name : label;
        }

        /**
         * True once the observation is at least a full day old: a villager observed at 0 is stale
         * at now = 86,400,000 but not at 86,399,999.
         */
        public boolean stale(long now) {
            return now - observedAt >= STALE_MILLIS;
        }

        /**
         * Only the user-editable text changes, and it is stripped; observed fields, favorites and
         * trades are kept, and the result still has to pass through replace to enter a ledger.
         */
        public Villager annotate(String label, String village, String notes) {
            return new Villager(id, reliableIdentity, name, profession, location, observedAt,
                    label.strip(), village.strip(), notes.strip(), favorites, trades);
        }

        /**
         * Toggles the signature in the favorites set, removing it if present and adding it
         * otherwise; the signature must match a trade in this villager's list, which includes the
         * historical trades that observe keeps.
         */
        public Villager favorite(String signature) {
            if (trades.stream().noneMatch(t -> t.signature().equals(signature))) {
                throw new IllegalArgumentException("Trade no longer exists");
            }
            var next = new HashSet<>(favorites);
            if (!next.remove(signature)) {
                next.add(signature);
            }
            return new Villager(id, reliableIdentity, name, profession, location, observedAt,
                    label, village, notes, next, trades);
        }
    }

    public record Location(String dimension, int x, int y, int z) {
        public Location {
            Objects.requireNonNull(dimension);
        }

        public String display() {
            return dimension + " " + x + ", " + y + ", " + z;
        }
    }

    public record Trade(
            String signature,
            Item first,
            Item second,
            Item result,
            int uses,
            int maxUses,
            boolean soldOut,
            long observedAt,
            boolean present) {
        public Trade {
            Objects.requireNonNull(signature);
            Objects.requireNonNull(first);
            Objects.requireNonNull(result);
            if (uses < 0 || maxUses < 0 || observedAt < 0) {
                throw new IllegalArgumentException("Invalid observation");
            }
        }

        /**
         * The signature hashes the identity (id plus components) of each input and of the result,
         * plus the result count, between fixed markers. Input counts, uses, stock and time are
         * left out, so an offer keeps its signature when its input amounts or stock change between
         * snapshots; a missing second input hashes as an empty section.
         */
        public static Trade observed(Item first, Item second, Item result,
                                     int uses, int maxUses, boolean soldOut, long time) {
            var identity = first.identity() + "\n--\n"
                    + (second == null ? "" : second.identity()) + "\n=>\n"
                    + result.identity() + "\n" + result.count();
            return new Trade(hash(identity), first, second, result, uses, maxUses, soldOut, time, true);
        }

        /**
         * The same trade marked absent from the latest snapshot, keeping its signature so
         * favorites still point at it.
         */
        public Trade historical() {
            return new Trade(signature, first, second, result, uses, maxUses, soldOut, observedAt, false);
        }

        /**
         * Sums the counts of every input whose id is the emerald item: 5 emeralds plus 3 emeralds
         * gives 8, 5 emeralds plus a book gives 5, and no emerald input gives an empty result,
         * which search treats as unpriced.
         */
        public OptionalInt emeraldPrice() {
            int total = 0;
            boolean found = false;
            for (Item input : second == null ? List.of(first) : List.of(first, second)) {
                if (input.id().equals("minecraft:emerald")) {
                    found = true;
                    total += input.count();
                }
            }
            return found ? OptionalInt.of(total) : OptionalInt.empty();
        }

        public String display() {
            return first.display() + (second == null ? "" : " + " + second.display())
                    + " -> " + result.display();
        }

        public String searchText() {
            return first.searchText() + " " + (second == null ? "" : second.searchText())
                    + " " + result.searchText();
        }
    }

    public record Item(String id, String name, int count, String components, String details) {
        public Item {
            Objects.requireNonNull(id);
            Objects.requireNonNull(name);
            Objects.requireNonNull(components);
            Objects.requireNonNull(details);
            if (count < 1) {
                throw new IllegalArgumentException("Item count must be positive");
            }
        }

        public String display() {
            return count + " " + name + (details.isBlank() ? "" : " [" + details + "]");
        }

        /**
         * Count is not part of the identity, so an item type with the same components matches
         * across stack sizes in trade signatures.
         */
        public String identity() {
            return id + "\n" + components;
        }

        public String searchText() {
            return id + " " + name + " " + details + " " + components;
        }
    }

    public record Target(String id, String text, boolean done) {
        public Target {
            Objects.requireNonNull(id);
            Objects.requireNonNull(text);
            if (text.isBlank()) {
                throw new IllegalArgumentException("Enter a target");
            }
        }
    }

    public record Row(Villager villager, Trade trade) {}

    public enum Sort {
        FAVORITES("favorites"),
        CHEAPEST("cheapest"),
        NEWEST("newest");

        private final String label;

        Sort(String label) {
            this.label = label;
        }

        public String label() {
            return label;
        }

        /**
         * Steps through the constants in declaration order and wraps around, so NEWEST.next()
         * returns FAVORITES.
         */
        public Sort next() {
            return values()[(ordinal() + 1) % values().length];
        }
    }

    /**
     * Replaces the stored villager that has the observation's id with the merged snapshot, or
     * appends the observation when the id is new.
     */
    public Ledger observe(Villager observation) {
        var next = new ArrayList<>(villagers);
        for (int i = 0; i < next.size(); i++) {
            if (next.get(i).id().equals(observation.id())) {
                var old = next.get(i);
                var trades = new ArrayList<>(observation.trades());
                var signatures = new HashSet<String>();
                trades.forEach(t -> signatures.add(t.signature()));

                // Favorited absences are labelled in history instead of silently deleted.
                old.trades().stream()
                        .filter(t -> old.favorites().contains(t.signature())
                                && !signatures.contains(t.signature()))
                        .map(Trade::historical)
                        .forEach(trades::add);

                // Observed fields come from the snapshot, while label, village, notes and
                // favorites come from the stored record, so user edits survive re-observation;
                // trades that are absent from the snapshot and not favorited are dropped.
                next.set(i, new Villager(
                        old.id(), observation.reliableIdentity(), observation.name(),
                        observation.profession(), observation.location(),
                        observation.observedAt(),
                        old.label(), old.village(), old.notes(), old.favorites(), trades));
                // Returns at the first match; the constructor's duplicate check means no later
                // entry can share the id.
                return new Ledger(schema, next, targets);
            }
        }

        next.add(observation);
        return new Ledger(schema, next, targets);
    }

    /**
     * Throws when no villager has the edited id, rather than returning an unchanged ledger.
     */
    public Ledger replace(Villager edited) {
        if (villagers.stream().noneMatch(v -> v.id().equals(edited.id()))) {
            throw new IllegalArgumentException("Villager no longer exists");
        }
        return new Ledger(schema, villagers.stream()
                .map(v -> v.id().equals(edited.id()) ? edited : v).toList(), targets);
    }

    public Ledger addTarget(String text) {
        var next = new ArrayList<>(targets);
        // Each target gets a random UUID as its id, which toggleTarget and removeTarget match on;
        // the text is stripped, and the Target constructor rejects blank input.
        next.add(new Target(UUID.randomUUID().toString(), text.strip(), false));
        return new Ledger(schema, villagers, next);
    }

    /**
     * An unknown id leaves every target unchanged rather than failing; removeTarget below behaves
     * the same way.
     */
    public Ledger toggleTarget(String id) {
        return new Ledger(schema, villagers, targets.stream()
                .map(t -> t.id().equals(id)
                        ? new Target(t.id(), t.text(), !t.done()) : t)
                .toList());
    }

    public Ledger removeTarget(String id) {
        return new Ledger(schema, villagers,
                targets.stream().filter(t -> !t.id().equals(id)).toList());
    }

    public List<Row> search(String query, boolean favoritesOnly, Integer maxEmeralds) {
        return search(query, favoritesOnly, maxEmeralds, Sort.FAVORITES);
    }

    public List<Row> search(String query, boolean favoritesOnly, Integer maxEmeralds, Sort sort) {
        // Splits the lowercased query on whitespace; an empty or blank query yields a single empty
        // word, which every haystack contains, so it matches all rows.
        var words = query.toLowerCase(Locale.ROOT).strip().split("\\s+");
        var rows = new ArrayList<Row>();
        for (var v : villagers) {
            for (var t : v.trades()) {
                if (favoritesOnly && !v.favorites().contains(t.signature())) {
                    continue;
                }
                // A null limit turns the price filter off; any limit also drops trades with no
                // emerald input, and the limit is inclusive, so a limit of 8 keeps a trade that
                // costs 8.
                if (maxEmeralds != null
                        && (t.emeraldPrice().isEmpty() || t.emeraldPrice().getAsInt() > maxEmeralds)) {
                    continue;
                }

                var haystack = (v.name() + " " + v.profession() + " " + v.label() + " "
                        + v.village() + " " + v.notes() + " "
                        + (v.location() == null ? "" : v.location().display()) + " "
                        + t.searchText()).toLowerCase(Locale.ROOT);
                // Every word must occur somewhere in the combined villager and trade text, as a
                // substring and in any order.
                if (Arrays.stream(words).allMatch(haystack::contains)) {
                    rows.add(new Row(v, t));
                }
            }
        }

        // Favorites sort first because false orders before true. Ties fall to display name
        // ignoring case, then result name, villager id and signature, so rows with equal names
        // still get a fixed order.
        Comparator<Row> fallback = Comparator
                .comparing((Row r) -> !r.villager().favorites().contains(r.trade().signature()))
                .thenComparing(r -> r.villager().displayName(), String.CASE_INSENSITIVE_ORDER)
                .thenComparing(r -> r.trade().result().name())
                .thenComparing(r -> r.villager().id())
                .thenComparing(r -> r.trade().signature());
        Comparator<Row> order = switch (sort) {
            case FAVORITES -> fallback;
            // Current trades come before historical ones, then the lowest emerald price; unpriced
            // trades count as Integer.MAX_VALUE, so they come last within their group.
            case CHEAPEST -> Comparator
                    .comparing((Row r) -> !r.trade().present())
                    .thenComparingInt(r -> r.trade().emeraldPrice().orElse(Integer.MAX_VALUE))
                    .thenComparing(fallback);
            // Latest observation time comes first; reversed applies only to the time key, and the
            // fallback keeps its own ascending order.
            case NEWEST -> Comparator.<Row>comparingLong(r -> r.trade().observedAt())
                    .reversed()
                    .thenComparing(fallback);
        };
        rows.sort(order);
        return List.copyOf(rows);
    }

    /**
     * Lowercase hex of the SHA-256 digest of the UTF-8 bytes, always 64 characters; every Java
     * platform must provide SHA-256, so the checked exception is only rewrapped.
     */
    public static String hash(String value) {
        try {
            return HexFormat.of().formatHex(
                    MessageDigest.getInstance("SHA-256")
                            .digest(value.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Drops the default port so that an address with and without :25565 maps to one key:
     * "Host:25565" becomes "host", and "[::1]:25565" becomes "[::1]". An unbracketed address with
     * several colons keeps its suffix, since its last colon may belong to an IPv6 address; the six
     * characters removed are ":25565". The profile is stripped but keeps its case.
     */
    public static String serverKey(String address, String profile) {
        var normalized = address.strip().toLowerCase(Locale.ROOT);
        if (normalized.endsWith(":25565")
                && (normalized.startsWith("[")
                || normalized.chars().filter(c -> c == ':').count() == 1)) {
            normalized = normalized.substring(0, normalized.length() - 6);
        }
        return hash("server:" + normalized + "\nprofile:" + profile.strip());
    }

    /**
     * The "local:" prefix keeps save-path keys apart from server keys even when the input strings
     * are equal.
     */
    public static String localKey(String canonicalSavePath, String profile) {
        return hash("local:" + canonicalSavePath + "\nprofile:" + profile.strip());
    }
}
