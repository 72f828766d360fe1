/*
 * Records the trades offered in villager trading screens into a ledger on the client, and shows a
 * last-seen waypoint line on the HUD. When the local player right-clicks a villager, it becomes a
 * candidate. The client tick binds that candidate to the next merchant screen if the click was
 * recent and unambiguous. While the screen is open, capture reads the offers by reflection and
 * passes a merchant record to the ledger. The ledger is saved when a screen closes, every five
 * seconds, on world unload and before the ledger screen opens, and captures wait until the ledger
 * accepts the current world scope.
 */
package dev.lorvenex.legacy;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiMerchant;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.entity.IMerchant;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.EntityInteractEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.input.Keyboard;

@Mod(modid = "lorvenex", name = "LorveNex", version = "0.2.0", clientSideOnly = true,
        acceptedMinecraftVersions = "[1.8.9]")
public final class LorveNexMod {
    final Minecraft mc = Minecraft.func_71410_x();
    final KeyBinding key = new KeyBinding("Open LorveNex", Keyboard.KEY_V, "LorveNex");
    LedgerData ledger; LedgerData.Merchant waypoint;
    /**
     * candidate is the last clicked villager awaiting a screen; bound is the entity the open
     * screen is attributed to; interactionTime is that click in milliseconds; lastSave drives the
     * five-second save.
     */
    private Entity candidate, bound; private long interactionTime, lastSave;
    /**
     * Set when two different villagers are clicked within three seconds, so the next screen gets
     * no entity.
     */
    private boolean ambiguous;
    /**
     * encounter identifies records with no entity; context is the last scope the ledger accepted;
     * fingerprint holds the previous offer list text so unchanged offers can be skipped.
     */
    private GuiMerchant active; private String encounter, context = "", fingerprint;
    /**
     * Entity ids are only unique within a session, so unload draws a new session id to keep record
     * ids from colliding.
     */
    private int ticks; private String sessionId = UUID.randomUUID().toString();

    /**
     * Handlers go on both buses because Forge 1.8.9 fires tick events on the FML bus and the other
     * events on the Forge bus.
     */
    @Mod.EventHandler public void init(FMLInitializationEvent event){ledger=new LedgerData(new File(mc.field_71412_D,"config/lorvenex/forge-1.8.9").toPath()); ClientRegistry.registerKeyBinding(key); MinecraftForge.EVENT_BUS.register(this); FMLCommonHandler.instance().bus().register(this);}
    /**
     * Only the local player acting in the client world counts.
     */
    @SubscribeEvent public void interact(EntityInteractEvent event){if(event.entityPlayer.field_70170_p!=mc.field_71441_e||event.entityPlayer!=mc.field_71439_g)return;interaction(event.target);}
    /**
     * A new session id here keeps entity ids from the next world apart from this one.
     */
    @SubscribeEvent public void unload(WorldEvent.Unload event){if(event.world.field_72995_K&&ledger!=null){ledger.save();sessionId=UUID.randomUUID().toString();bound=null;candidate=null;ambiguous=false;active=null;}}
    /**
     * Cancelling stops the merchant screen from also handling the key.
     */
    @SubscribeEvent public void merchantKey(GuiScreenEvent.KeyboardInputEvent.Pre event){if(!(event.gui instanceof GuiMerchant)||!Keyboard.getEventKeyState()||Keyboard.getEventKey()!=key.func_151463_i()||mc.field_71439_g==null)return;openFromMerchant();event.setCanceled(true);}
    /**
     * Clearing active first stops the tick from treating this as an ordinary close and saving
     * again.
     */
    void openFromMerchant(){capture(System.currentTimeMillis());ledger.save();mc.field_71439_g.func_71053_j();active=null;bound=null;mc.func_147108_a(new LedgerScreen(this));}
    /**
     * Example: villager A clicked at 0 ms and villager B at 2000 ms sets ambiguous. B at 4000 ms
     * just replaces A. Clicking anything that is not a villager clears both.
     */
    private void interaction(Entity target){long now=System.currentTimeMillis();if(!(target instanceof EntityVillager)){candidate=null;ambiguous=false;return;}if(candidate!=null&&now-interactionTime<3000&&!candidate.func_110124_au().equals(target.func_110124_au()))ambiguous=true;candidate=target;interactionTime=now;}
    /**
     * Each time the ledger refuses a new scope, the tick returns before context is stored, so it
     * retries next tick and captures nothing meanwhile. A candidate becomes bound only if it is
     * unambiguous, was clicked within 3000 ms, is alive and is in the current world. Capture runs
     * when ticks is 0, 5, 10 and so on, before the increment. Without a merchant screen, a
     * candidate is dropped after three seconds or once any other screen opens.
     */
    @SubscribeEvent public void tick(TickEvent.ClientTickEvent event){if(event.phase!=TickEvent.Phase.END||ledger==null)return;String scope=worldScope();if(!scope.equals(context)){active=null;bound=null;candidate=null;ambiguous=false;waypoint=null;if(!ledger.context(scope)){if(key.func_151468_f())mc.func_147108_a(new LedgerScreen(this));return;}context=scope;}long now=System.currentTimeMillis();if(mc.field_71462_r instanceof GuiMerchant){GuiMerchant screen=(GuiMerchant)mc.field_71462_r;if(active!=screen){active=screen;fingerprint=null;ticks=0;bound=!ambiguous&&candidate!=null&&now-interactionTime<=3000&&!candidate.field_70128_L&&candidate.field_70170_p==mc.field_71441_e?candidate:null;candidate=null;ambiguous=false;encounter="encounter:"+UUID.randomUUID();}if(ticks++%5==0)capture(now);}else{if(active!=null){ledger.save();active=null;bound=null;}if(candidate!=null&&(now-interactionTime>3000||mc.field_71462_r!=null)){candidate=null;ambiguous=false;}}if(now-lastSave>=5000){ledger.save();lastSave=now;}if(key.func_151468_f()&&mc.field_71439_g!=null&&mc.field_71462_r==null){ledger.save();mc.func_147108_a(new LedgerScreen(this));}}
    /**
     * The scope is empty with no world or on failure. Single-player uses the canonical save folder
     * path. Servers use the trimmed, lower-cased address, with :25565 appended when it has no
     * colon, so "Host" gives "server:host:25565".
     */
    String worldScope(){if(mc.field_71441_e==null)return "";if(mc.func_71356_B()&&mc.func_71401_C()!=null){try{return"local:"+new File(mc.field_71412_D,"saves/"+mc.func_71401_C().func_71270_I()).getCanonicalPath();}catch(Exception ignored){return"";}}if(mc.func_147104_D()==null)return"";String address=mc.func_147104_D().field_78845_b.trim().toLowerCase(Locale.ROOT);if(!address.contains(":"))address+=":25565";return"server:"+address;}
    // GuiMerchant keeps its merchant in a private field; find it by type.
    private IMerchant merchant(){try{for(Field field:GuiMerchant.class.getDeclaredFields()){if(IMerchant.class.isAssignableFrom(field.getType())){field.setAccessible(true);return(IMerchant)field.get(active);}}return null;}catch(Exception e){ledger.error="Cannot observe merchant: "+e.getMessage();return null;}}
    /**
     * After the increment, capture sees ticks 1, 6, 11, 16, 21…, so ticks%20==1 at 1, 21, 41. That
     * forces an unchanged offer list to be recorded every fourth capture, refreshing seen.
     * Emeralds is -1 unless an input is emeralds: 5 plus 2 emeralds gives 7, a book plus 3
     * emeralds gives max(0,-1)+3=3, and wheat alone gives -1.
     */
    private void capture(long now){if(active==null||mc.field_71441_e==null||mc.field_71439_g==null)return;IMerchant merchant=merchant();if(merchant==null)return;MerchantRecipeList offers=merchant.func_70934_b(mc.field_71439_g);if(offers==null||offers.isEmpty())return;String print=offers.func_77202_a().toString();if(print.equals(fingerprint)&&ticks%20!=1)return;fingerprint=print;LedgerData.Merchant record=new LedgerData.Merchant();Entity bearer=bound!=null&&!bound.field_70128_L&&bound.field_70170_p==mc.field_71441_e?bound:null;record.id=bearer==null?encounter:"session:"+sessionId+":"+bearer.func_145782_y();record.known=false;record.location=bearer!=null;record.name=bearer==null?"Merchant (identity unknown)":bearer.func_70005_c_();record.profession=bearer instanceof EntityVillager?"villager profession "+((EntityVillager)bearer).func_70946_n():"unknown";if(bearer!=null){record.dimension=bearer.field_71093_bK;record.x=(int)Math.floor(bearer.field_70165_t);record.y=(int)Math.floor(bearer.field_70163_u);record.z=(int)Math.floor(bearer.field_70161_v);}record.seen=now;for(MerchantRecipe recipe:offers){LedgerData.Trade trade=new LedgerData.Trade();ItemStack first=recipe.func_77394_a(),second=recipe.func_77396_b(),result=recipe.func_77397_d();trade.key=identity(first)+"|"+identity(second)+"->"+identity(result)+"#"+count(result);trade.description=describe(first)+(empty(second)?"":" + "+describe(second))+" -> "+describe(result);trade.emeralds=empty(first)||first.func_77973_b()!=Items.field_151166_bC?-1:count(first);if(!empty(second)&&second.func_77973_b()==Items.field_151166_bC)trade.emeralds=Math.max(0,trade.emeralds)+count(second);trade.uses=recipe.func_180321_e();trade.maximum=recipe.func_180320_f();trade.disabled=recipe.func_82784_g();trade.seen=now;record.trades.add(trade);}ledger.observe(record);}
    /**
     * Stacks with zero or negative size count as empty.
     */
    private static boolean empty(ItemStack stack){return stack==null||stack.field_77994_a<=0;}
    private static int count(ItemStack stack){return empty(stack)?0:stack.field_77994_a;}
    /**
     * Registry name, damage and canonical NBT together, so stacks that differ only in tags get
     * different keys.
     */
    private static String identity(ItemStack stack){return empty(stack)?"":Item.field_150901_e.func_177774_c(stack.func_77973_b())+":"+stack.func_77960_j()+":"+canonical(stack.func_77978_p());}
    /**
     * Compound keys are sorted and prefixed with their length, so the text does not depend on key
     * order and a key containing separators cannot mimic another. List order is kept.
     */
    private static String canonical(NBTBase value){if(value==null)return"";if(value instanceof NBTTagCompound){NBTTagCompound compound=(NBTTagCompound)value;List<String> keys=new ArrayList<String>(compound.func_150296_c());Collections.sort(keys);StringBuilder out=new StringBuilder("{");for(String k:keys)out.append(k.length()).append(':').append(k).append('=').append(canonical(compound.func_74781_a(k))).append(';');return out.append('}').toString();}if(value instanceof NBTTagList){NBTTagList list=(NBTTagList)value;StringBuilder out=new StringBuilder("[");for(int i=0;i<list.func_74745_c();i++)out.append(canonical(list.func_179238_g(i))).append(';');return out.append(']').toString();}return value.toString();}
    /**
     * The tooltip follows the name, with the name line skipped and each section sign and the
     * character after it removed.
     */
    private String describe(ItemStack stack){if(empty(stack))return"";StringBuilder builder=new StringBuilder(count(stack)+"x "+stack.func_82833_r()+" ["+Item.field_150901_e.func_177774_c(stack.func_77973_b())+"]");for(String line:stack.func_82840_a(mc.field_71439_g,false))if(!line.equals(stack.func_82833_r()))builder.append(" ").append(line.replaceAll("\u00a7.",""));return builder.toString();}
    /**
     * Errors are drawn in red at y=20, trimmed to 300 pixels. The distance is added only when the
     * player is in the waypoint's dimension.
     */
    @SubscribeEvent public void hud(RenderGameOverlayEvent.Post event){if(event.type==RenderGameOverlayEvent.ElementType.ALL&&ledger!=null&&!ledger.error.isEmpty())mc.field_71466_p.func_175063_a(mc.field_71466_p.func_78269_a("LorveNex: "+ledger.error,300),6,20,0xFF7777);if(event.type!=RenderGameOverlayEvent.ElementType.ALL||waypoint==null||mc.field_71439_g==null||mc.field_71474_y.field_74319_N)return;String text="Last seen: "+waypoint.name+" "+waypoint.x+", "+waypoint.y+", "+waypoint.z+" (dimension "+waypoint.dimension+")";if(mc.field_71439_g.field_71093_bK==waypoint.dimension)text+=" "+(int)mc.field_71439_g.func_70011_f(waypoint.x,waypoint.y,waypoint.z)+"m";mc.field_71466_p.func_175063_a(text,6,6,0xFFFFFF);}
}
