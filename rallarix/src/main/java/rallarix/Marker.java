package rallarix;

// marker
class Marker
{
}
