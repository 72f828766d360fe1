/*
 * Shows a client-side, pageable list of cached villager trades from mod.ledger, filtered by
 * free-text terms, an optional maximum emerald price and a saved-only toggle, then sorted in one
 * of three orders. Every filter, sort or page change runs rebuild, which recomputes the rows list
 * that drawing, clicking and CSV export all read. Clicking a row opens Detail, which can open Edit
 * to change merchant text through a Save callback. The button with id 5 opens Targets to manage
 * manual targets. Status and export messages go through mod.ledger.error, filter problems through
 * filterError, and navigation is shared through mod.waypoint.
 */
package dev.lorvenex.legacy;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;

import org.lwjgl.input.Keyboard;

public final class LedgerScreen extends GuiScreen {
    private final LorveNexMod mod;
    private GuiTextField search, price;
    /**
     * page is a zero-based page index; sort cycles 0, 1, 2 for saved-first, cheapest and newest,
     * as sortName labels them.
     */
    private int page, sort;
    private boolean favorites;
    /**
     * A non-empty filterError is shown instead of the ledger message, and it blocks export.
     */
    private String filterError = "";
    /**
     * Rows hold the ledger's own merchant and trade objects, so edits made from Detail change the
     * ledger data directly.
     */
    private final List<Row> rows = new ArrayList<Row>();

    private static final class Row { final LedgerData.Merchant m; final LedgerData.Trade t; Row(LedgerData.Merchant m,LedgerData.Trade t){this.m=m;this.t=t;} }
    public LedgerScreen(LorveNexMod mod) { this.mod = mod; }
    /**
     * Centers a panel at most 620 px wide with at least an 8 px margin: a width of 800 gives
     * (800-620)/2 = 90; a width of 500 gives 8, with span 484.
     */
    private int left() { return Math.max(8, (this.field_146294_l - 620) / 2); }
    private int span() { return Math.min(620, this.field_146294_l - 16); }
    /**
     * Counts 35 px list slots between the header and the footer buttons, never fewer than 1: a
     * height of 480 gives (480-160)/35 = 9.
     */
    private int capacity() { return Math.max(1, (this.field_146295_m - 160) / 35); }

    /**
     * Widgets are recreated on every call, so the text already typed into the old fields is read
     * first and put back into the new ones. rebuild runs last because it sets the enabled state of
     * button 3, which must already exist.
     */
    @Override public void func_73866_w_() {
        Keyboard.enableRepeatEvents(true);
        this.field_146292_n.clear();
        String q = this.search == null ? "" : this.search.func_146179_b(), p = this.price == null ? "" : this.price.func_146179_b();
        // The search field leaves 112 px on the right for the 102 px price field plus a gap, but
        // is never narrower than 80 px.
        this.search = new GuiTextField(1, this.field_146289_q, left(), 33, Math.max(80, span() - 112), 20); this.search.func_146203_f(160); this.search.func_146180_a(q); this.search.func_146195_b(true);
        this.price = new GuiTextField(2, this.field_146289_q, left() + span() - 102, 33, 102, 20); this.price.func_146203_f(12); this.price.func_146180_a(p);
        // Three equal columns separated by 4 px gaps, hence the 8 px taken off before dividing.
        int col = (span() - 8) / 3;
        this.field_146292_n.add(new GuiButton(1, left(), 58, col, 20, this.favorites ? "Saved only" : "All trades"));
        this.field_146292_n.add(new GuiButton(2, left() + col + 4, 58, col, 20, sortName()));
        this.field_146292_n.add(new GuiButton(3, left() + 2 * (col + 4), 58, col, 20, "Export CSV"));
        this.field_146292_n.add(new GuiButton(4, left(), 82, col, 20, "Profile"));
        this.field_146292_n.add(new GuiButton(5, left() + col + 4, 82, col, 20, "Targets"));
        this.field_146292_n.add(new GuiButton(6, left() + 2 * (col + 4), 82, col, 20, "Clear waypoint"));
        this.field_146292_n.add(new GuiButton(7, left(), this.field_146295_m - 27, 65, 20, "Previous"));
        this.field_146292_n.add(new GuiButton(8, left() + 70, this.field_146295_m - 27, 65, 20, "Next"));
        this.field_146292_n.add(new GuiButton(9, left() + span() - 65, this.field_146295_m - 27, 65, 20, "Done"));
        rebuild();
    }

    private String sortName() { return sort == 0 ? "Sort: saved" : sort == 1 ? "Sort: cheapest" : "Sort: newest"; }
    /**
     * Recomputes rows from the full ledger on every call, so the filter, search, sort and page
     * always agree with the current inputs.
     */
    private void rebuild() {
        rows.clear();
        // -1 means no price limit, -2 means the price field is invalid
        int maximum = -1; filterError = "";
        // Blank input keeps -1. "12" gives 12. A negative value such as "-3" is sent down the same
        // path as non-numeric text and ends as -2 with a message.
        try { if (!this.price.func_146179_b().trim().isEmpty()) { maximum = Integer.parseInt(this.price.func_146179_b().trim()); if (maximum < 0) throw new NumberFormatException(); } } catch (NumberFormatException ignored) { maximum = -2; filterError = "Enter a whole max-emerald price of 0 or more"; }
        // Button 3 is enabled under the same conditions that export checks: a valid price filter
        // and a non-empty world scope.
        for (GuiButton button : this.field_146292_n) if (button.field_146127_k == 3) button.field_146124_l = maximum != -2 && !mod.worldScope().isEmpty();
        // An empty search splits to a single empty term, which every string contains, so all
        // trades pass the text test.
        String[] terms = this.search.func_146179_b().toLowerCase(Locale.ROOT).trim().split("\\s+");
        for (LedgerData.Merchant m : mod.ledger.data.merchants) for (LedgerData.Trade t : m.trades) {
            // Once a limit is set, trades with an unknown (negative) price are dropped. A value of
            // -2 drops every trade, which leaves the list empty while the price is invalid.
            if ((favorites && !t.favorite) || maximum == -2 || (maximum >= 0 && (t.emeralds < 0 || t.emeralds > maximum))) continue;
            // The literal word "dimension" is put before the dimension value, so a search such as
            // "dimension 1" can match it.
            String hay = (m.name + " " + m.profession + " " + m.label + " " + m.village + " " + m.notes + " dimension " + m.dimension + " " + t.description).toLowerCase(Locale.ROOT);
            // A trade is kept only when every term appears as a substring somewhere in the
            // combined text.
            boolean match = true; for (String term : terms) if (!hay.contains(term)) match = false;
            if (match) rows.add(new Row(m, t));
        }
        // Mode 0 puts saved trades first. Mode 1 puts present offers first, then lower prices,
        // treating unknown prices as Integer.MAX_VALUE so they sort last. Every mode, and every
        // tie, then falls back to the newest seen time first.
        Collections.sort(rows, new Comparator<Row>() { public int compare(Row a, Row b) {
            if (sort == 0 && a.t.favorite != b.t.favorite) return a.t.favorite ? -1 : 1;
            if (sort == 1) { if (a.t.present != b.t.present) return a.t.present ? -1 : 1; int ac = a.t.emeralds < 0 ? Integer.MAX_VALUE : a.t.emeralds, bc = b.t.emeralds < 0 ? Integer.MAX_VALUE : b.t.emeralds; if (ac != bc) return Integer.compare(ac, bc); }
            return Long.compare(b.t.seen, a.t.seen);
        }});
        // Clamps page to the last page. With 20 rows and a capacity of 9, the last page is
        // (20-1)/9 = 2. An empty list gives 0, and this also undoes the page++ done by Next past
        // the end.
        page = Math.min(page, Math.max(0, (rows.size() - 1) / capacity()));
    }

    @Override public void func_73863_a(int mouseX, int mouseY, float partial) {
        this.func_146276_q_();
        this.func_73732_a(this.field_146289_q, "LorveNex - profile: " + mod.ledger.profile, this.field_146294_l / 2, 9, 0xFFFFFF);
        this.search.func_146194_f(); this.price.func_146194_f();
        // The gray hint text shows only while the field is empty and not focused.
        if (search.func_146179_b().isEmpty() && !search.func_146206_l()) this.func_73731_b(this.field_146289_q, "Search trades, labels, notes", left() + 4, 39, 0x999999);
        if (price.func_146179_b().isEmpty() && !price.func_146206_l()) this.func_73731_b(this.field_146289_q, "Max emeralds", left() + span() - 98, 39, 0x999999);
        this.func_73731_b(this.field_146289_q, this.field_146289_q.func_78269_a(rows.size() + " cached trades | page " + (page + 1) + " | prices/stock may change", span()), left(), 108, 0xAAAAAA);
        // Slot i is drawn at y = 124 + 35*i. The click handler uses the same 35 px pitch, starting
        // at 122.
        for (int i = 0; i < capacity() && page * capacity() + i < rows.size(); i++) {
            Row r = rows.get(page * capacity() + i); int y = 124 + i * 35;
            this.func_73734_a(left(), y - 2, left() + span(), y + 31, 0x90303030);
            // A trade is marked STALE when it was last seen 86,400,000 ms (24 hours) ago or more.
            String status = (r.t.favorite ? "* " : "") + (!r.t.present ? "ABSENT / historical | " : "") + (System.currentTimeMillis() - r.t.seen >= 86400000L ? "STALE | " : "");
            this.func_73731_b(this.field_146289_q, field_146289_q.func_78269_a(status + r.t.description, span() - 8), left() + 4, y, 0xFFFFFF);
            // The merchant label, when set, replaces the merchant name.
            String provenance = (r.m.label.isEmpty() ? r.m.name : r.m.label) + " | " + age(r.t.seen) + " | uses " + r.t.uses + "/" + r.t.maximum + (r.t.disabled ? " exhausted when seen" : " stock now unknown");
            this.func_73731_b(this.field_146289_q, field_146289_q.func_78269_a(provenance, span() - 8), left() + 4, y + 12, 0xBBBBBB);
            this.func_73731_b(this.field_146289_q, "Click: details, save, notes, last-seen navigation", left() + 4, y + 22, 0x88BBCC);
        }
        // The empty-list message is wrapped to the panel width instead of being truncated.
        if (rows.isEmpty()) this.field_146289_q.func_78279_b("Open a villager's trading screen to record offers, or change the filters.", left(), 129, span(), 0xFFFFFF);
        String error = filterError.isEmpty() ? mod.ledger.error : filterError;
        if (!error.isEmpty()) this.func_73731_b(this.field_146289_q, this.field_146289_q.func_78269_a(error, span()), left(), this.field_146295_m - 42, 0xFF7777);
        super.func_73863_a(mouseX, mouseY, partial);
    }
    /**
     * Whole minutes since the timestamp, with future times clamped to 0. Under 60 minutes reads as
     * minutes and under 1440 as hours, otherwise days: 90 minutes gives "1h ago" and 3000 minutes
     * gives "2d ago".
     */
    static String age(long time) { long mins = Math.max(0L, (System.currentTimeMillis() - time) / 60000L); return mins < 60L ? mins + "m ago" : mins < 1440L ? (mins / 60L) + "h ago" : (mins / 1440L) + "d ago"; }

    /**
     * Only a left click inside the list area selects a row. The index is the slot plus the page
     * offset: y = 160 on page 1 with a capacity of 9 gives (160-122)/35 + 9 = 10. Slots past the
     * last row are ignored. Detail receives this screen so it can return here.
     */
    @Override protected void func_73864_a(int x, int y, int button) throws IOException { super.func_73864_a(x, y, button); this.search.func_146192_a(x, y, button); this.price.func_146192_a(x, y, button); if (button != 0 || x < left() || x >= left() + span() || y < 122 || y >= 122 + capacity() * 35) return; int i = (y - 122) / 35 + page * capacity(); if (i < rows.size()) { Row r = rows.get(i); this.field_146297_k.func_147108_a(new Detail(mod, this, r.m, r.t)); } }
    /**
     * The search field is offered the key first, then the price field. If either takes it, the
     * list goes back to page 0 and is refiltered; otherwise the key goes to the default handling.
     */
    @Override protected void func_73869_a(char c,int key) throws IOException { if (this.search.func_146201_a(c,key)||this.price.func_146201_a(c,key)) { page = 0; rebuild(); } else super.func_73869_a(c,key); }
    /**
     * Changing the profile also clears the waypoint. Changing the saved filter resets the page,
     * while changing the sort keeps it and relies on rebuild's clamp. Next only increments the
     * page, and rebuild clamps it to the last page. Done shows no screen, which leaves the menus.
     */
    @Override protected void func_146284_a(GuiButton b) { if (b.field_146127_k == 1) { favorites = !favorites; b.field_146126_j = favorites ? "Saved only" : "All trades"; page=0; rebuild(); } if (b.field_146127_k == 2) { sort = (sort + 1) % 3; b.field_146126_j = sortName(); rebuild(); } if (b.field_146127_k == 3) export(); if (b.field_146127_k == 4) this.field_146297_k.func_147108_a(new Edit(mod, this, "Profile / season (1-64 characters)", mod.ledger.profile, new Save() { public void apply(String s) { mod.ledger.profile(s); mod.waypoint = null; } })); if (b.field_146127_k == 5) this.field_146297_k.func_147108_a(new Targets(mod, this)); if (b.field_146127_k == 6) mod.waypoint = null; if (b.field_146127_k == 7) { page = Math.max(0, page - 1); rebuild(); } if (b.field_146127_k == 8) { page++; rebuild(); } if (b.field_146127_k == 9) this.field_146297_k.func_147108_a(null); }
    // Quotes a CSV cell; text starting with a formula character gets a leading apostrophe
    static String cell(Object value) { String s = String.valueOf(value); int i = 0; while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; if (value instanceof String && i < s.length() && "=+@-".indexOf(s.charAt(i)) >= 0) s = "'" + s; return "\"" + s.replace("\"", "\"\"") + "\""; }
    /**
     * Exports only the current filtered and sorted rows, not the whole ledger, and returns early
     * under the same conditions that disable button 3. The world scope is written as a hash.
     * Location columns and unknown prices become empty cells. The file name combines the current
     * milliseconds with 8 characters of a random UUID, and CREATE_NEW makes the write fail instead
     * of replacing an existing file. Success and failure are both reported through
     * mod.ledger.error, which the list screen draws at the bottom.
     */
    private void export() { try { if (!filterError.isEmpty() || mod.worldScope().isEmpty()) return; Path dir = mod.ledger.exportRoot(); Files.createDirectories(dir); StringBuilder out = new StringBuilder("world_scope_key,profile,merchant_id,identity_scope,identity_known,name,label,village,notes,profession,dimension,x,y,z,trade,emeralds,uses,max_uses,exhausted_when_seen,favorite,present,observed_at_epoch_ms,provenance\r\n"); for (Row r : rows) { LedgerData.Merchant m = r.m; LedgerData.Trade t = r.t; Object[] fields = {LedgerData.hash(mod.ledger.scope), mod.ledger.profile, m.id, m.known ? "uuid" : (m.location ? "client session" : "unknown"), m.known, m.name, m.label, m.village, m.notes, m.profession, m.location ? m.dimension : "", m.location ? m.x : "", m.location ? m.y : "", m.location ? m.z : "", t.description, t.emeralds < 0 ? "" : t.emeralds, t.uses, t.maximum, t.disabled, t.favorite, t.present, t.seen, "cached client merchant observation; current stock unknown"}; for (int i = 0; i < fields.length; i++) { if (i > 0) out.append(','); out.append(cell(fields[i])); } out.append("\r\n"); } Path file = dir.resolve("lorvenex-" + System.currentTimeMillis() + "-" + UUID.randomUUID().toString().substring(0, 8) + ".csv"); Files.write(file, out.toString().getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE_NEW); mod.ledger.error = "Exported " + rows.size() + " rows to " + file.getFileName(); } catch (Exception e) { mod.ledger.error = "Export failed: " + e.getMessage(); } }

    /**
     * The ledger is saved each time this screen is closed.
     */
    @Override public void func_146281_b() { Keyboard.enableRepeatEvents(false); mod.ledger.save(); }
    @Override public boolean func_73868_f() { return false; }

    /**
     * Callback that Edit runs with the entered text when Save is pressed.
     */
    private interface Save { void apply(String s); }
    /**
     * Single-line text editor that returns to back after either button is pressed.
     */
    private static final class Edit extends GuiScreen {
        /**
         * back is the screen that is shown again when the editor is left.
         */
        final LorveNexMod mod; final GuiScreen back; final String title; final String initial; final Save save; GuiTextField field; Edit(LorveNexMod m, GuiScreen b, String t, String i, Save s) { this.mod=m; this.back=b; this.title=t; this.initial=i; this.save=s; }
        /**
         * The current draft is preferred over the initial text, so text typed before a re-init is
         * kept. Input is capped at 2000 characters.
         */
        @Override public void func_73866_w_() { Keyboard.enableRepeatEvents(true); String draft = field == null ? initial : field.func_146179_b(); this.field_146292_n.clear(); field = new GuiTextField(1,this.field_146289_q,20,65,this.field_146294_l-40,20); field.func_146203_f(2000); field.func_146180_a(draft); field.func_146195_b(true); this.field_146292_n.add(new GuiButton(1,20,100,90,20,"Save")); this.field_146292_n.add(new GuiButton(2,120,100,90,20,"Cancel")); }
        @Override public void func_73863_a(int x,int y,float p) { this.func_146276_q_(); this.func_73731_b(this.field_146289_q,title,20,30,0xFFFFFF); field.func_146194_f(); super.func_73863_a(x,y,p); }
        /**
         * Escape leaves without saving.
         */
        @Override protected void func_73869_a(char c,int k) throws IOException { if(k == Keyboard.KEY_ESCAPE) this.field_146297_k.func_147108_a(back); else field.func_146201_a(c,k); }
        @Override protected void func_73864_a(int x,int y,int b) throws IOException { super.func_73864_a(x,y,b); field.func_146192_a(x,y,b); }
        /**
         * Save applies the text only when the ledger is writable, except for profile edits, which
         * are allowed even when it is read-only. Profile edits never call changed(). Any button
         * returns to back, so Cancel only discards the text.
         */
        @Override protected void func_146284_a(GuiButton b) { if(b.field_146127_k == 1 && (!mod.ledger.readOnly || title.startsWith("Profile"))) { save.apply(field.func_146179_b()); if(!title.startsWith("Profile")) mod.ledger.changed(); } this.field_146297_k.func_147108_a(back); }
        @Override public void func_146281_b(){ Keyboard.enableRepeatEvents(false); }
        @Override public boolean func_73868_f() { return false; }
    }
    /**
     * Shows one trade's full details and offers save, text edits and last-seen navigation for its
     * merchant.
     */
    private static final class Detail extends GuiScreen {
        final LorveNexMod mod; final GuiScreen back; final LedgerData.Merchant m; final LedgerData.Trade t; int page;
        Detail(LorveNexMod mod, GuiScreen back, LedgerData.Merchant m, LedgerData.Trade t) { this.mod=mod; this.back=back; this.m=m; this.t=t; }
        /**
         * Navigation is disabled when the merchant has no known location. Toggling the saved state
         * re-runs this method so the first button's label matches.
         */
        @Override public void func_73866_w_() { this.field_146292_n.clear(); int col = (this.field_146294_l - 44) / 2; this.field_146292_n.add(new GuiButton(1,20,this.field_146295_m-78,col,20,t.favorite?"Unsave":"Save trade")); this.field_146292_n.add(new GuiButton(2,24+col,this.field_146295_m-78,col,20,"Edit label")); this.field_146292_n.add(new GuiButton(3,20,this.field_146295_m-53,col,20,"Edit notes")); this.field_146292_n.add(new GuiButton(4,24+col,this.field_146295_m-53,col,20,"Village label")); GuiButton nav=new GuiButton(5,20,this.field_146295_m-28,col,20,"Navigate last seen"); nav.field_146124_l=m.location; this.field_146292_n.add(nav); this.field_146292_n.add(new GuiButton(6,24+col,this.field_146295_m-28,col,20,"Back")); }
        /**
         * All detail lines are wrapped to the width minus 40 px and paged at 11 px per line: a
         * height of 300 gives (300-122)/11 = 16 lines per page. The page is clamped every frame,
         * so pressing Right past the last page snaps back. The page count is rounded up and is at
         * least 1.
         */
        @Override public void func_73863_a(int x,int y,float p) { this.func_146276_q_(); List<String> lines = new ArrayList<String>(); for (String s : Arrays.asList(m.name+" | "+m.profession,t.description,"Cached " + age(t.seen) + "; current prices, stock and restock time unknown",!t.present?"ABSENT / historical favorite":"Offer present when observed",m.known?"UUID: "+m.id:(m.location ? "Session identity; persistent UUID unavailable" : "Identity unknown; location unavailable"),m.location?"Last seen dimension "+m.dimension+": "+m.x+", "+m.y+", "+m.z:"No correlated location","Label: "+m.label+" | Village: "+m.village,"Notes: "+m.notes)) lines.addAll(this.field_146289_q.func_78271_c(s,this.field_146294_l-40)); int cap=Math.max(1,(this.field_146295_m-122)/11); page=Math.min(page,Math.max(0,(lines.size()-1)/cap)); for(int i=0;i<cap&&page*cap+i<lines.size();i++) this.func_73731_b(this.field_146289_q,lines.get(page*cap+i),20,15+i*11,0xFFFFFF); this.func_73731_b(this.field_146289_q,"Text page "+(page+1)+"/"+Math.max(1,(lines.size()+cap-1)/cap)+" - Left/Right arrows",20,this.field_146295_m-100,0xBBBBBB); super.func_73863_a(x,y,p); }
        @Override protected void func_73869_a(char c,int key) throws IOException { if (key==Keyboard.KEY_RIGHT) page++; else if (key==Keyboard.KEY_LEFT) page=Math.max(0,page-1); else super.func_73869_a(c,key); }
        /**
         * Back and navigation work even when the ledger is read-only, and navigation stores this
         * merchant as mod.waypoint and closes all screens. Every other button is blocked when
         * read-only. Ids 2 to 4 open Edit, whose callback writes the label, notes or village text
         * into the merchant; Edit then marks the ledger changed.
         */
        @Override protected void func_146284_a(GuiButton b) { if(b.field_146127_k == 6) { this.field_146297_k.func_147108_a(back); return; } if(b.field_146127_k == 5) { mod.waypoint = m; this.field_146297_k.func_147108_a(null); return; } if(mod.ledger.readOnly) return; if(b.field_146127_k == 1) { t.favorite = !t.favorite; mod.ledger.changed(); this.func_73866_w_(); } if(b.field_146127_k >= 2 && b.field_146127_k <= 4) { final int id=b.field_146127_k; this.field_146297_k.func_147108_a(new Edit(mod,this,id==2?"Merchant label":id==3?"Notes":"Personal village label",id==2?m.label:(id==3?m.notes:m.village),new Save(){public void apply(String s){if(id==2)m.label=s;if(id==3)m.notes=s;if(id==4)m.village=s;}})); } }
        @Override public boolean func_73868_f(){return false;}
    }
    /**
     * Pages through the ledger's manual targets, letting each be toggled complete or removed, and
     * adds new ones through Edit.
     */
    private static final class Targets extends GuiScreen {
        final LorveNexMod mod; final GuiScreen back; int page; Targets(LorveNexMod m,GuiScreen b){mod=m;back=b;}
        /**
         * Each visible target gets a toggle button with id 100+i and a Remove button with id
         * 1000+i, where i is its slot on the page. The handler turns these back into list indexes
         * as page*cap + i, using the same cap formula: a height of 300 gives a cap of (300-100)/25
         * = 8, so id 1003 on page 1 refers to target 11. The page is clamped here because Next
         * only increments it.
         */
        @Override public void func_73866_w_(){ this.field_146292_n.clear(); int col=(this.field_146294_l-48)/3; this.field_146292_n.add(new GuiButton(1,20,35,col,20,"Add target")); this.field_146292_n.add(new GuiButton(2,24+col,35,col,20,"Previous")); this.field_146292_n.add(new GuiButton(3,28+2*col,35,col,20,"Next")); this.field_146292_n.add(new GuiButton(4,20,this.field_146295_m-28,90,20,"Back")); int cap=Math.max(1,(this.field_146295_m-100)/25); page=Math.min(page,Math.max(0,(mod.ledger.data.targets.size()-1)/cap)); for(int i=0;i<cap&&page*cap+i<mod.ledger.data.targets.size();i++){LedgerData.Target t=mod.ledger.data.targets.get(page*cap+i); this.field_146292_n.add(new GuiButton(100+i,20,65+i*25,this.field_146294_l-88,20,this.field_146289_q.func_78269_a((t.complete?"[done] ":"[open] ")+t.text,this.field_146294_l-98))); this.field_146292_n.add(new GuiButton(1000+i,this.field_146294_l-64,65+i*25,44,20,"Remove"));}}
        @Override public void func_73863_a(int x,int y,float p){this.func_146276_q_();this.func_73731_b(this.field_146289_q,"Targets - click to toggle manually; observations never complete targets",20,15,0xFFFFFF);super.func_73863_a(x,y,p);}
        // ids 100+ toggle a target, ids 1000+ remove it
        @Override protected void func_146284_a(GuiButton b){ if(b.field_146127_k==4){this.field_146297_k.func_147108_a(back);return;} if(b.field_146127_k==2){page=Math.max(0,page-1);func_73866_w_();} if(b.field_146127_k==3){page++;func_73866_w_();} if(mod.ledger.readOnly)return; if(b.field_146127_k==1){this.field_146297_k.func_147108_a(new Edit(mod,this,"New manual target","",new Save(){public void apply(String s){ if(!s.trim().isEmpty()){LedgerData.Target t=new LedgerData.Target();t.text=s.trim();mod.ledger.data.targets.add(t);}}}));} if(b.field_146127_k>=1000){int cap=Math.max(1,(this.field_146295_m-100)/25);mod.ledger.data.targets.remove(page*cap+b.field_146127_k-1000);mod.ledger.changed();func_73866_w_();} else if(b.field_146127_k>=100){int cap=Math.max(1,(this.field_146295_m-100)/25);LedgerData.Target t=mod.ledger.data.targets.get(page*cap+b.field_146127_k-100);t.complete=!t.complete;mod.ledger.changed();func_73866_w_();}}
        @Override public boolean func_73868_f(){return false;}
    }
}
