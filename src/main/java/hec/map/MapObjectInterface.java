package hec.map;

/** An object that can be drawn as a map layer. */
public interface MapObjectInterface
{
	MapIdentifier getMapIdentifier();

	void setMapIdentifier(MapIdentifier id);

	WorldRect getExtent();

	void setExtent(WorldRect r);
}
