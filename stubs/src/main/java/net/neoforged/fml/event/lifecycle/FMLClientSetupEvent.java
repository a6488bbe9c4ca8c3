// Stand-in for FML's FMLClientSetupEvent, posted on the mod bus for the client side.
package net.neoforged.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
